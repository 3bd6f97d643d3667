create table Employees (
    employee_ID int auto_increment primary key,
    first_name varchar(255),
    last_name varchar(255)
);
create table shifts (
    employee_ID int references Employees(employee_ID)
);
