CREATE TABLE category (id INTEGER PRIMARY KEY, title TEXT);
CREATE TABLE lesson (id INTEGER PRIMARY KEY, id_category INTEGER, title TEXT, sound TEXT, dialog TEXT, num_correct INTEGER DEFAULT -1);
CREATE TABLE question (id_lesson INTEGER, question TEXT, anwsera TEXT, anwserb TEXT, anwserc TEXT, anwserd TEXT, opt_correct TEXT);
INSERT INTO category VALUES (1, 'Basic'), (2, 'Intermediate'), (3, 'Advanced');
INSERT INTO lesson (id, id_category, title, sound, dialog) VALUES
(1, 1, 'Greetings', 'greetings.ogg', 'A: Hello, I am Tom. B: Hi Tom, I am Anna. Nice to meet you. A: Nice to meet you too.'),
(2, 1, 'At the cafe', 'cafe.ogg', 'A: A coffee, please. B: Hot or iced? A: Hot, with milk. B: That is two dollars.'),
(3, 2, 'Asking the way', 'way.ogg', 'A: Excuse me, where is the station? B: Go straight and turn left at the bank. A: Thank you.'),
(4, 3, 'A job interview', 'interview.ogg', 'A: Why do you want this job? B: I enjoy working with people, and I have five years of experience.');
INSERT INTO question VALUES
(1, 'What is the man''s name?', 'Tom', 'Anna', 'Tim', 'Ann', '0'),
(1, 'What is the woman''s name?', 'Tom', 'Anna', 'Tina', 'Amy', '1'),
(1, 'Have they met before?', 'Yes', 'Often', 'No', 'Twice', '2'),
(1, 'What does Tom say at the end?', 'Goodbye', 'Thanks', 'Sorry', 'Nice to meet you too', '3'),
(2, 'What does A order?', 'Tea', 'Coffee', 'Juice', 'Water', '1'),
(2, 'Hot or iced?', 'Hot', 'Iced', 'Both', 'Neither', '0'),
(2, 'With what?', 'Sugar', 'Lemon', 'Milk', 'Ice', '2'),
(2, 'How much is it?', 'One dollar', 'Three dollars', 'Five dollars', 'Two dollars', '3'),
(3, 'Where does A want to go?', 'The bank', 'The station', 'The park', 'Home', '1'),
(3, 'Which way first?', 'Straight', 'Back', 'Right', 'Up', '0'),
(3, 'Where to turn left?', 'At the park', 'At the cafe', 'At the bank', 'At the school', '2'),
(3, 'What does A say last?', 'Sorry', 'Hello', 'Excuse me', 'Thank you', '3'),
(4, 'What is this?', 'A party', 'A job interview', 'A lesson', 'A trip', '1'),
(4, 'What does B enjoy?', 'Working with people', 'Travel', 'Music', 'Sport', '0'),
(4, 'How many years of experience?', 'One', 'Three', 'Five', 'Ten', '2'),
(4, 'Who asks the question?', 'B', 'Both', 'Nobody', 'A', '3');
