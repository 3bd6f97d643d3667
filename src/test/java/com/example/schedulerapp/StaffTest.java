/*
 * Tests Staff against a fresh in-memory H2 database per test, built from the classpath schema
 * script. Staff gets a proxy of the connection that records every Statement it creates, and
 * tearDown asserts each recorded statement is closed before closing the real connection. Setup and
 * check queries use the real connection directly, so they are not recorded.
 */
package com.example.schedulerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class StaffTest{
    private Connection connect;
    private Staff staff;
    /**
     * Filled only by the proxy, with statements Staff opened during one test.
     */
    private final List<Statement> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception{
        connect = DriverManager.getConnection(
                "jdbc:h2:mem:;INIT=RUNSCRIPT FROM 'classpath:schema.sql'");
        // Staff works through a proxy that records each statement it opens
        staff = new Staff((Connection) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{Connection.class}, (proxy, method, args) -> {
                    Object result = method.invoke(connect, args);
                    if(result instanceof Statement){
                        opened.add((Statement) result);}
                    return result;}));
    }

    @After
    public void tearDown() throws Exception{
        // Runs after every test, including the failure test, so each path through Staff must close
        // what it opens.
        for(Statement myStatement : opened){
            assertTrue(myStatement.isClosed());}
        connect.close();
    }

    @Test
    public void addReturnsNewestMatchingRow(){
        assertEquals("1.Ann.Lee", staff.addEmployee("Ann", "Lee"));
        // The same names again give a new row with ID 2, and the returned text names the newer
        // row.
        assertEquals("2.Ann.Lee", staff.addEmployee("Ann", "Lee"));
        // A 256-character first name makes the insert fail, which comes back as an empty string.
        assertEquals("", staff.addEmployee("A".repeat(256), "Lee"));
    }

    @Test
    public void listShowsEmptyTableThenRowsInOrder(){
        // An empty table yields only the header, with no trailing slash.
        assertEquals("allEmployees", staff.getEmployees());
        staff.addEmployee("Ann", "Lee");
        staff.addEmployee("Bo", "Kim");
        assertEquals("allEmployees/1.Ann.Lee/2.Bo.Kim", staff.getEmployees());
    }

    @Test
    public void removeDropsEmployeeAndTheirShiftsOnly() throws Exception{
        staff.addEmployee("Ann", "Lee");
        staff.addEmployee("Bo", "Kim");
        PreparedStatement insert = connect.prepareStatement(
                "insert into shifts (employee_ID) values (?)");
        for(int ID = 1; ID <= 2; ID++){
            insert.setInt(1, ID);
            insert.executeUpdate();}
        // Removing ID 1 reports one employee row and must leave the shift of employee 2 in place.
        assertEquals(1, staff.removeEmployee(1));
        assertEquals("allEmployees/2.Bo.Kim", staff.getEmployees());
        ResultSet myRs = connect.createStatement().executeQuery("select employee_ID from shifts");
        assertTrue(myRs.next());
        assertEquals(2, myRs.getInt(1));
        assertFalse(myRs.next());
    }

    @Test
    public void failedDatabaseGivesFallbacks() throws Exception{
        // With the underlying connection closed, every Staff call fails, so each returns its
        // fallback value.
        connect.close();
        assertEquals("", staff.addEmployee("Ann", "Lee"));
        assertEquals(-1, staff.removeEmployee(1));
        assertEquals("Error retrieving employees from database", staff.getEmployees());
    }
}
