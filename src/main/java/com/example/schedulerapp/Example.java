/*
 * Demo that turns argument pairs into employees through Staff on a fresh in-memory database, then
 * parses the ID of the first employee added from the text Staff returned and removes that employee
 * by it.
 */
package com.example.schedulerapp;

import java.sql.Connection;
import java.sql.DriverManager;

/** Adds each first/last pair given, lists, removes the first one added and lists again. */
public class Example{
    public static void main(String[] args) throws Exception{
        if(args.length < 2){
            System.out.println("usage: first last [first last ...]");
            return;}
        // Each unnamed H2 in-memory URL makes a new database, built by the classpath schema script
        // and gone once this connection closes.
        try(Connection connect = DriverManager.getConnection(
                "jdbc:h2:mem:;INIT=RUNSCRIPT FROM 'classpath:schema.sql'")){
            Staff staff = new Staff(connect);
            String firstAdded = null;
            // Steps two arguments at a time, so a trailing odd argument is ignored; five arguments
            // give two employees.
            for(int i = 0; i + 1 < args.length; i += 2){
                String added = staff.addEmployee(args[i], args[i + 1]);
                System.out.println(added);
                if(firstAdded == null){
                    firstAdded = added;}
            }
            System.out.println(staff.getEmployees());
            // The ID is the text before the first dot, so "1.Ann.Lee" gives 1.
            int ID = Integer.parseInt(firstAdded.split("\\.")[0]);
            System.out.println(staff.removeEmployee(ID));
            System.out.println(staff.getEmployees());
        }
    }
}
