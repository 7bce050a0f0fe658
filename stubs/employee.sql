-- The directory behind the stand-in server (stubs/java/stubs/DirectoryServer.java): made-up
-- people on three levels. manager holds the manager's distinguished name, AdsPath the person's own.
create table employee (
  cn varchar(100), givenname varchar(50), sn varchar(50),
  telephonenumber varchar(30), mobile varchar(30), pager varchar(30), mail varchar(100),
  physicalDeliveryOfficeName varchar(50), title varchar(50), department varchar(50),
  l varchar(50), facsimileTelephoneNumber varchar(30), company varchar(50),
  manager varchar(200), AdsPath varchar(200));

insert into employee values
('Anna Berg', 'Anna', 'Berg', '+44 20 7946 0001', '+44 7700 900001', '5501', 'anna.berg@example.com',
 '1.01', 'Chief Executive', 'Management', 'London', '+44 20 7946 0999', 'Example Ltd',
 null, 'LDAP://dc1.example.com/CN=Anna Berg,OU=Staff,DC=example,DC=com'),
('Carl Dahl', 'Carl', 'Dahl', '+44 20 7946 0002', '+44 7700 900002', null, 'carl.dahl@example.com',
 '2.10', 'Head of Sales', 'Sales', 'London', '+44 20 7946 0999', 'Example Ltd',
 'CN=Anna Berg,OU=Staff,DC=example,DC=com', 'LDAP://dc1.example.com/CN=Carl Dahl,OU=Staff,DC=example,DC=com'),
('Eva Falk', 'Eva', 'Falk', '+46 8 123 456 03', '+46 70 123 4503', null, 'eva.falk@example.com',
 'B3', 'Head of Engineering', 'Engineering', 'Stockholm', null, 'Example Ltd',
 'CN=Anna Berg,OU=Staff,DC=example,DC=com', 'LDAP://dc1.example.com/CN=Eva Falk,OU=Staff,DC=example,DC=com'),
('Gustav Holm', 'Gustav', 'Holm', '+44 20 7946 0004', null, null, 'gustav.holm@example.com',
 '2.12', 'Account Manager', 'Sales', 'London', '+44 20 7946 0999', 'Example Ltd',
 'CN=Carl Dahl,OU=Staff,DC=example,DC=com', 'LDAP://dc1.example.com/CN=Gustav Holm,OU=Staff,DC=example,DC=com'),
('Ida Jansson', 'Ida', 'Jansson', '+44 20 7946 0005', '+44 7700 900005', null, 'ida.jansson@example.com',
 '2.14', 'Account Manager', 'Sales', 'Manchester', null, 'Example Ltd',
 'CN=Carl Dahl,OU=Staff,DC=example,DC=com', 'LDAP://dc1.example.com/CN=Ida Jansson,OU=Staff,DC=example,DC=com'),
('Karl Lund', 'Karl', 'Lund', '+46 8 123 456 06', null, null, 'karl.lund@example.com',
 'B5', 'Developer', 'Engineering', 'Stockholm', null, 'Example Ltd',
 'CN=Eva Falk,OU=Staff,DC=example,DC=com', 'LDAP://dc1.example.com/CN=Karl Lund,OU=Staff,DC=example,DC=com'),
('Maria Nilsson', 'Maria', 'Nilsson', '+46 8 123 456 07', '+46 70 123 4507', null, 'maria.nilsson@example.com',
 'B6', 'Developer', 'Engineering', 'Stockholm', null, 'Example Ltd',
 'CN=Eva Falk,OU=Staff,DC=example,DC=com', 'LDAP://dc1.example.com/CN=Maria Nilsson,OU=Staff,DC=example,DC=com'),
('Olof Persson', 'Olof', 'Persson', '+46 8 123 456 08', null, null, 'olof.persson@example.com',
 'B7', 'Tester', 'Engineering', 'Stockholm', null, 'Example Ltd',
 'CN=Eva Falk,OU=Staff,DC=example,DC=com', 'LDAP://dc1.example.com/CN=Olof Persson,OU=Staff,DC=example,DC=com');
