/*
 * Wraps a caller-supplied JDBC connection to add, remove and list rows of an Employees table,
 * reporting employees as dot-joined "ID.first.last" strings. Each method catches any exception,
 * prints its stack trace and returns a fallback value instead of throwing.
 */
package com.example.schedulerapp;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

public class Staff{
    private final Connection dbConnection;

    protected Staff(Connection connect){
        this.dbConnection = connect;
    }
    /**
     * Returns "" if the insert or lookup fails or nothing matches; with duplicate names, the last
     * matching row the query returns is used, e.g. "7.Ann.Lee".
     */
    protected String addEmployee(String first, String last){
        String newEmployee = "";
        try(
            PreparedStatement myStatement = dbConnection.prepareStatement("insert into Employees (first_name,last_name) values (?, ?)");
            // Scrollable so the most recently added match can be read with last()
            PreparedStatement selectStatement = dbConnection.prepareStatement(
                    "select * from Employees where first_name=? and last_name=?",
                    ResultSet.TYPE_SCROLL_INSENSITIVE,
                    ResultSet.CONCUR_READ_ONLY);
        ){
            myStatement.setString(1, first);
            myStatement.setString(2, last);
            myStatement.executeUpdate();
            selectStatement.setString(1, first);
            selectStatement.setString(2, last);
            ResultSet myRs= selectStatement.executeQuery();
            if(myRs.last()){
                newEmployee = myRs.getString("employee_ID")+"."+myRs.getString("first_name")+"."+ myRs.getString("last_name");}
        }catch (Exception e){e.printStackTrace();
            return newEmployee;}
        System.out.println("Employee Added");
        return newEmployee;
    }
    /**
     * Returns the given ID whenever both deletes run, even if no row matched, and -1 on any
     * exception.
     */
    protected int removeEmployee(int ID){
        try(Statement myStatement = dbConnection.createStatement()){
            // Shift rows go first, so none are left referring to the removed employee.
            myStatement.executeUpdate("DELETE FROM shifts WHERE (employee_ID =" + ID+")");
            myStatement.executeUpdate("delete from Employees where employee_id = "+ ID);
        }catch (Exception e){e.printStackTrace();
            return -1;}
        System.out.println("Employee Removed");
        return ID;
    }
    protected String getEmployees(){
        // Each row adds "/ID.first.last", so two rows give "allEmployees/1.Ann.Lee/2.Bo.Kim" and
        // an empty table gives just "allEmployees".
        StringBuilder response = new StringBuilder("allEmployees");
        try(Statement myStatement=dbConnection.createStatement()){
            ResultSet myRs = myStatement.executeQuery("select * from Employees");
            while(myRs.next()){
                response.append("/").append(myRs.getString("employee_ID")).append(".").append(myRs.getString("first_name")).append(".").append(myRs.getString("last_name"));}
        } catch(Exception e){ e.printStackTrace(); return "Error retrieving employees from database";}

        return response.toString();}
}
