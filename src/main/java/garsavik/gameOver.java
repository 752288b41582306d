/*
 * Game-over window: shows the final score from game.jumlahPetir beside a text pane for the
 * player's name and loops a game-over sound. Clicking the OK image closes the window, stops the
 * sound and opens a JDBC connection. It then inserts the name and score as one row into the pemain
 * table, closes the connection and opens high_score. A failed insert is printed and high_score
 * still opens.
 */
package garsavik;

import com.mysql.jdbc.Connection;
import com.mysql.jdbc.PreparedStatement;

import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.Image;
import java.sql.DriverManager;
import java.sql.SQLException;

public class gameOver extends javax.swing.JFrame {

    private Connection koneksi = null;//atribut koneksi dengang database
    String host;
    String user;
    String pass;
    static int ide;
    int cetakSkor;
    PreparedStatement myStmt = null;
    PreparedStatement myStmt1 = null;
    private Image background;
    private Image gambar;
    AudioClip sound;
    public boolean Pemain;
    int id;
    game gh = new game();

    /**
     * Builds no components; only the int constructor calls initComponents.
     */
    public gameOver() {
    }

    /**
     * Builds the form, overrides pack's size with setSize, centres it on screen, fills the score
     * label and starts the looping sound.
     */
    public gameOver(int id) {
        initComponents();
        setSize(855, 625);
        setLocationRelativeTo(null);
        // The shown score is the static bolt counter jumlahPetir, not skor.
        cetakSkor = game.jumlahPetir;
        jLabel2.setText(Integer.toString(cetakSkor));
        Pemain = true;
        game gh = new game();
        gh.Pemain = false;
        sound = Applet.newAudioClip(getClass().getResource("game over.wav"));
        sound.loop();
    }

    /**
     * Loading the driver class by name registers it with DriverManager; a missing class prints a
     * message and returns false.
     */
    public final boolean cekDriver() {
        boolean ada = false;
        try {
            Class.forName("com.mysql.jdbc.Driver");
            System.out.println("Driver oke");
            ada = true;
        } catch (ClassNotFoundException c) {
            System.out.println("Driver tidak ada");
        }
        return ada;
    }

    /**
     * Opens the connection only when cekDriver succeeds; on a missing driver or SQLException
     * koneksi keeps its old value, null on first use. The caller's prepareStatement then throws,
     * which its catch handles.
     */
    public void koneksi() {
        host = "jdbc:mysql://localhost:3306/garsavik";
        user = "root";
        pass = "";
        try {
            if (cekDriver()) {
                koneksi = (Connection) DriverManager.getConnection(host, user, pass);
                System.out.println("connection to database established");
            }

        } catch (SQLException e) {
            System.out.println("Connection failed " + e.getMessage());

        }

    }



    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // Uses absolute bounds on a null layout; jLabel1, the full background, is added last, so
        // it is painted beneath the others.
        jScrollPane1 = new javax.swing.JScrollPane();
        jTextPane1 = new javax.swing.JTextPane();
        jLabel3 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setUndecorated(true);
        getContentPane().setLayout(null);

        // jTextPane1 is the name entry, saved to the nama column.
        jTextPane1.setFont(new java.awt.Font("Tahoma", 0, 36)); // NOI18N
        jScrollPane1.setViewportView(jTextPane1);

        getContentPane().add(jScrollPane1);
        jScrollPane1.setBounds(480, 220, 260, 50);

        jLabel3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/garsavik/part game/game over/game over.png"))); // NOI18N
        jLabel3.setText("jLabel3");
        getContentPane().add(jLabel3);
        jLabel3.setBounds(350, 20, 430, 120);

        jLabel5.setFont(new java.awt.Font("Showcard Gothic", 1, 36)); // NOI18N
        jLabel5.setForeground(new java.awt.Color(255, 255, 255));
        jLabel5.setText("Score :");
        getContentPane().add(jLabel5);
        jLabel5.setBounds(440, 140, 170, 60);

        // Placeholder text is replaced with the score after initComponents; the click handler
        // parses it back to an int.
        jLabel2.setFont(new java.awt.Font("Showcard Gothic", 1, 36)); // NOI18N
        jLabel2.setForeground(new java.awt.Color(255, 255, 255));
        jLabel2.setText("jLabel2");
        getContentPane().add(jLabel2);
        jLabel2.setBounds(600, 150, 180, 40);

        jLabel4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/garsavik/part game/game over/oke.png"))); // NOI18N
        // jLabel4 acts as the OK button that saves the score.
        jLabel4.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jLabel4MouseClicked(evt);
            }
        });
        getContentPane().add(jLabel4);
        jLabel4.setBounds(650, 370, 100, 90);

        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/garsavik/part game/game over/backgrounds game over.png"))); // NOI18N
        getContentPane().add(jLabel1);
        // Offset 9 px up, the background spans y -9 to 621 of the 625 px window.
        jLabel1.setBounds(0, -9, 853, 630);

        pack();
    }

    private void jLabel4MouseClicked(java.awt.event.MouseEvent evt) {

        // Closing first removes the window even if the insert below fails.
        dispose();
        sound.stop();
        try {
            // first get a connection
            koneksi();
            // next create the SQL insert statement
            String sql = "insert into pemain  (nama , skor) values (?,?)";
            // prepare statement
            myStmt = (PreparedStatement) koneksi.prepareStatement(sql);
            // set values (index and value)
            myStmt.setString(1, jTextPane1.getText());
            // The label holds Integer.toString of jumlahPetir, so parsing it gives the same number.
            myStmt.setInt(2, Integer.parseInt(jLabel2.getText()));
            // execute SQL insert
            myStmt.executeUpdate();
            koneksi.close();
            System.out.println("Insert complete.");
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        // Outside the try, so high_score opens whether or not the insert succeeded.
        new high_score().setVisible(true);
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        try {
            // Switches to Nimbus if installed; otherwise the default look and feel stays and any
            // error is only logged.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(gameOver.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(gameOver.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(gameOver.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(gameOver.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }

        /* Create and display the form */
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                // A standalone launch shows jumlahPetir, which is 0 when no game has run in this
                // JVM.
                new gameOver(0).setVisible(true);
            }
        });
    }
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTextPane jTextPane1;
}
