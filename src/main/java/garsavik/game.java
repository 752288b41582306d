/*
 * Game window holding the player position and four lists of falling objects. These are shared by
 * the Swing paint thread, the GameThread loop, the ThreadPetir spawner and one thread per object.
 * Spawn methods place each object at a random x from 0 to 784, append it and start its thread.
 * move() applies the key-set velocity and pins the player to x 0..785 on row y 500. paint
 * double-buffers draw(), which paints background, player, lives, objects and score, then requests
 * another repaint.
 */
package garsavik;

import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.Timer;

public class game extends JFrame implements ActionListener {

    private int x,  y;
    /**
     * xArah is -2, 0 or 2, set by the key listener or GameThread; a nonzero value picks the moving
     * sprite in draw.
     */
    public int xArah,  yArah;
    public CopyOnWriteArrayList<petir> musuh;
    public CopyOnWriteArrayList<hati1> nyawa1;
    public CopyOnWriteArrayList<hati3> nyawa3;
    public CopyOnWriteArrayList<petirHali> hali;
    public boolean Pemain;
    public Graphics2D g2d;
    public Graphics g;
    /**
     * Loaded near the end of draw, so it is null until the first frame has been drawn.
     */
    public Image hati;
    Image gambar;
    private Image background;
    private Image background1;
    Dimension size;
    public AudioClip soundTrack;
    public AudioClip soundTrack2;
    /**
     * Incremented once a second by the timer that petirjatuh starts; the score shown in draw and
     * gameOver is jumlahPetir instead.
     */
    public static int skor = 0;
    public KeyEvent VK_RIGHT;
    /**
     * Count of bolts spawned, which is the score displayed on screen and at game over.
     */
    static int jumlahPetir = 0;
    public static Timer timer;
    public static Timer timer1;
    public int id;
    public Image diam = null;
    public Image gerak;
    /**
     * Lives, kept from 0 to 3 by GameThread; draw shows one heart per life.
     */
    public static int nyawa = 3;

    public void setID(int id) {

        this.id = id;
    }

    /**
     * Called every 500 ms by ThreadPetir. The first call starts the one 1 s timer that increments
     * skor.
     */
    void petirjatuh() {
        if (timer == null) {
            timer = new javax.swing.Timer(1000 /*milliseconds*/, new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    if (skor >= 0) {
                        skor++;
                    }
                }
            });
            timer.start();
        }
        jumlahPetir++;
        petir e = new petir();
        // Example: Math.random() returning 0.5 gives x 392.
        e.setX((int) (Math.random() * 785));
        musuh.add(e);
        // Each bolt moves on its own thread, while the paint and game-loop threads read the same
        // list; a copy-on-write list keeps that safe.
        Thread t1 = new Thread(e);
        t1.start();

    }

    /**
     * Spawns a petirHali like petirjatuh does a bolt; GameThread tests no hali items for
     * collisions, so these are only drawn.
     */
    void halijatuh() {
        petirHali e = new petirHali();
        e.setX((int) (Math.random() * 785));
        hali.add(e);
        Thread t1 = new Thread(e);
        t1.start();

    }

    /**
     * Called by GameThread about every 12 ms; at 2 px per call the player crosses the 785 px range
     * in about 393 calls. The top and bottom checks both force y to 500, so the player stays on
     * one row.
     */
    void move() {
        x += xArah;
        y += yArah;
        //border kiri
        if (x < 0) {
            x = 0;
        }
        //border atas
        if (y < 500) {
            y = 500;
        }
        //border kanan
        if (x > 785) {
            x = 785;
        }
        //border bawah
         if (y > 500) {
            y = 500;
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Left or A sets -2, right or D sets 2, releasing any of them sets 0, and Escape exits the
     * program.
     */
    private class KeyListener extends KeyAdapter {

        public KeyListener() {
        }

        @Override
        public void keyPressed(KeyEvent e) {
            switch (e.getKeyCode()) {

                case KeyEvent.VK_ESCAPE:
                    System.exit(0);
                    break;
                case KeyEvent.VK_LEFT:
                    xArah = -2;
                    break;
                case KeyEvent.VK_RIGHT:
                    xArah = 2;
                    break;
                case KeyEvent.VK_D:
                    xArah = 2;
                    break;
                case KeyEvent.VK_A:
                    xArah = -2;
                    break;
                default:
                    break;
            }

        }

        @Override
        public void keyReleased(KeyEvent e) {
            switch (e.getKeyCode()) {
                case KeyEvent.VK_LEFT:

                    xArah = 0;
                    break;

                case KeyEvent.VK_RIGHT:

                    xArah = 0;
                    break;
                case KeyEvent.VK_A:

                    xArah = 0;
                    break;
                case KeyEvent.VK_D:

                    xArah = 0;
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void paint(Graphics g) {
        // Renders the frame offscreen at window size and copies it in one drawImage, so partial
        // frames are not seen; a new buffer is made each call.
        Image dbImg = createImage(getWidth(), getHeight());
        Graphics dbg = dbImg.getGraphics();
        draw(dbg);
        g.drawImage(dbImg, 0, 0, this);
    }

    public void draw(Graphics g) {
        g2d = (Graphics2D) g;
        g2d.drawImage(background1, 0, 0, null);
        background = new ImageIcon(getClass().getResource("test.gif")).getImage();
        g2d.drawImage(background1, 0, 0, this);
        background = new ImageIcon(getClass().getResource("backgrounds gameplay.png")).getImage();
        background1 = new ImageIcon(getClass().getResource("test.gif")).getImage();
        g.drawImage(background, 0, 0, this);
        if (VK_RIGHT == null) {
            // Idle sprites exist for ids 1 to 5; for id 0 diam keeps the image loaded before, or
            // null if none was.
            if (xArah == 0) {
                if (id == 1) {
                    diam = new ImageIcon(getClass().getResource("asno-g.png")).getImage();
                } else if (id == 2) {
                    diam = new ImageIcon(getClass().getResource("elan-g.png")).getImage();
                } else if (id == 3) {
                    diam = new ImageIcon(getClass().getResource("faria-g.png")).getImage();
                } else if (id == 4) {
                    diam = new ImageIcon(getClass().getResource("kadek-g.png")).getImage();
                } else if (id == 5) {
                    diam = new ImageIcon(getClass().getResource("kena-petirperempuan-animated3.gif")).getImage();
                }
                // The sprite is drawn at fixed y 450, 50 px above the hitbox row that
                // getPemainHitbox uses.
                g.drawImage(diam, x, 450, this);
            }
            else {
                // Id 0 is what GameThread sets during a hit, 1 to 4 pick per-character animations,
                // 5 is set at game over.
                switch (id) {
                    case 0:
                        gerak = new ImageIcon(getClass().getResource("cewek petir gameplay.png")).getImage();
                        break;
                    case 1:
                        gerak = new ImageIcon(getClass().getResource("animasi-gameplay-asno.gif")).getImage();
                        break;
                    case 2:
                        gerak = new ImageIcon(getClass().getResource("animasi-gameplay-elan.gif")).getImage();
                        break;
                    case 3:
                        gerak = new ImageIcon(getClass().getResource("animasi-gameplay-faria.gif")).getImage();
                        break;
                    case 4:
                        gerak = new ImageIcon(getClass().getResource("animasi-gameplay-kadek.gif")).getImage();
                        break;
                    case 5:
                        gerak = new ImageIcon(getClass().getResource("kena-petirperempuan-animated.gif")).getImage();
                        break;
                }
                g.drawImage(gerak, x, 450, this);
            }
        }
        // Example: 3 lives draw hearts at x 700, 750 and 800, all at y 30.
        int lokasix = 700, j;
        for (j = 0; j < nyawa; j++) {
            g2d.drawImage(hati, lokasix, 30, this);
            lokasix = lokasix + 50;
        }

        for (petir e : musuh) {
            e.draw(g);
        }
        for (hati1 e : nyawa1) {
            e.draw(g);
        }
        for (hati3 e : nyawa3) {
            e.draw(g);
        }
        for (petirHali e : hali) {
            e.draw(g);
        }
        // Requesting a repaint from inside drawing keeps frames coming with no separate render
        // timer.
        repaint();
        g2d.setFont(new Font("Arial", Font.BOLD, 18));
        g2d.setColor(Color.WHITE);
        // jumlahPetir grows by one per spawner tick, so the shown score rises about every 500 ms.
        g2d.drawString("SCORE : " + jumlahPetir, 20, 50);
        hati = new ImageIcon(getClass().getResource("hati.png")).getImage();
        // Drawn every frame, so one heart at x 700 shows even at 0 lives.
        g2d.drawImage(hati, 700, 30, this);
        g2d.setFont(new Font("Arial", Font.PLAIN, 10));
        g2d.setColor(Color.GRAY);

    }

    /**
     * Sets up a fixed 855 by 625 borderless window, the player at 400,500, empty object lists and
     * the key listener. It neither shows the window nor starts threads; GameThread does both.
     */
    public game() {
        setPreferredSize(size);
        setUndecorated(true);
        setSize(855, 625);
        setLocation(270, 25);
        setResizable(false);
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        setBackground(Color.WHITE);
        setTitle("Game Garsavik");
        x = 400;
        y = 500;
        xArah = 0;
        yArah = 0;
        addKeyListener(new KeyListener());
        musuh = new CopyOnWriteArrayList<>();
        nyawa1 = new CopyOnWriteArrayList<>();
        nyawa3 = new CopyOnWriteArrayList<>();
        hali = new CopyOnWriteArrayList<>();
        repaint();
        Pemain = true;

        size = new Dimension();
        new JLabel();
        setPreferredSize(size);
    }

    void hati1jatuh() {
        hati1 e = new hati1();
        e.setX((int) (Math.random() * 785));
        nyawa1.add(e);
        Thread t2 = new Thread(e);
        t2.start();
    }

    void hati3jatuh() {
        hati3 e = new hati3();
        e.setX((int) (Math.random() * 785));
        nyawa3.add(e);
        Thread t2 = new Thread(e);
        t2.start();
    }

    /**
     * GameThread checks this 69 by 42 box with intersects against each object's hitbox.
     */
    public Rectangle getPemainHitbox() {
        return new Rectangle(x, y, 69, 42);
    }

    /**
     * Resets the static score and lives for a new round; jumlahPetir is left unchanged.
     */
    public void change() {
        skor = 0;
        nyawa = 3;
    }

    /**
     * Loops the gameplay track until GameThread stops it at game over.
     */
    public void sound() {
        soundTrack = Applet.newAudioClip(getClass().getResource("gameplay.wav"));
        soundTrack.loop();
    }

    /**
     * Loads a new clip on each call and plays it once.
     */
    public void soundPetirCepat() {
        soundTrack2 = Applet.newAudioClip(getClass().getResource("petir1.wav"));
        soundTrack2.play();
        System.out.print("Music");
    }
}
