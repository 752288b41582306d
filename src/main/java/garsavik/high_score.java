/*
 * Builds a window with a two-column table and fills its model once, in the constructor, from the
 * local MySQL garsavik database. initComponents must run before tampilSkor, because tampilSkor
 * casts jTable1's model and appends one row per result. The rows are read only when the window is
 * built, so a score saved later shows up only in a new window.
 */
package garsavik;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.table.DefaultTableModel;

/**
 * High-score screen: lists the names and scores saved in pemain, highest score first; an
 * unreachable database is printed and leaves the list empty.
 */
public class high_score extends javax.swing.JFrame {

    public high_score() {
        initComponents();
        setLocationRelativeTo(null);
        tampilSkor();
    }

    private void tampilSkor() {
        // The cast holds because initComponents has just installed a DefaultTableModel.
        DefaultTableModel model = (DefaultTableModel) jTable1.getModel();
        // Try-with-resources closes the ResultSet and then the Connection, whether or not the loop
        // finishes.
        try (Connection koneksi = DriverManager.getConnection("jdbc:mysql://localhost:3306/garsavik", "root", "");
                ResultSet hasil = koneksi.createStatement().executeQuery("select nama, skor from pemain order by skor desc")) {
            while (hasil.next()) {
                // The score is read with getInt, so the second column holds Integer values rather
                // than strings.
                model.addRow(new Object[]{hasil.getString("nama"), hasil.getInt("skor")});
            }
        } catch (SQLException e) {
            // Rows added before a failure partway through stay in the table; when the connection
            // itself fails, the table stays empty.
            System.out.println("Connection failed " + e.getMessage());
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jScrollPane1 = new javax.swing.JScrollPane();
        jTable1 = new javax.swing.JTable();

        // Closing this window ends the whole JVM, not just the window.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("High Score");

        jTable1.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jTable1.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {},
            new String [] {"Nama", "Skor"}
        ));
        jTable1.setRowHeight(26);
        jScrollPane1.setViewportView(jTable1);

        getContentPane().add(jScrollPane1, java.awt.BorderLayout.CENTER);

        setSize(500, 400);
    }

    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable jTable1;
}
