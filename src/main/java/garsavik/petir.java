/*
 * A falling object whose run loop calls move every 10 ms until y reaches 625, while draw and
 * getHitbox report where it is now. It starts at x 80; a caller can place it with setX or call
 * move beforehand, and then start it on a thread. Other threads read its position while its own
 * thread changes it.
 */
package garsavik;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

import javax.swing.ImageIcon;

/**
 * Lightning bolt that falls 5 px every 10 ms from the top on its own thread; meeting the player
 * takes one life. At this speed it has left the player's hitbox before GameThread's 500 ms pause
 * after a hit ends, so one bolt takes exactly one life. The thread ends once the bolt is below the
 * window.
 */
public class petir extends AbsGame implements Runnable, IntGame {

    private int x, y, xArah, yArah;
    /**
     * Package-visible so that petirHali can swap in its own image.
     */
    String gambar = "petir.png";

    petir() {
        x = 80;
        y = 0;
        xArah = 0;
        yArah = 5;
    }

    @Override
    public void run() {
        // From y 0 at 5 px per step, it takes 125 steps, about 1.25 s of sleeps, to reach 625.
        while (y < 625) {
            move();
            try {
                Thread.sleep(10);
            } catch (InterruptedException ex) {
                // An interrupt is only printed; the loop goes on, so the bolt still falls to the
                // bottom.
                System.err.println("Error: Thread Interrupted.");
            }
        }
    }

    @Override
    public void setX(int acak) {
        this.x = acak;
    }

    @Override
    public void move() {
        x += xArah;
        y += yArah;
    }

    @Override
    public void draw(Graphics g) {
        // The image is looked up on the classpath beside this class on every draw.
        Image kilat = new ImageIcon(getClass().getResource(gambar)).getImage();
        g.drawImage(kilat, x, y, null);
    }

    @Override
    public Rectangle getHitbox() {
        // The 20 by 60 box is anchored at the top-left corner (x, y).
        return new Rectangle(x, y, 20, 60);
    }
}
