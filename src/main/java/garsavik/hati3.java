package garsavik;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

import javax.swing.ImageIcon;

/**
 * Large heart pickup that falls 1 px every 10 ms from y 50; collecting it adds three lives, capped
 * at 3. Its thread ends once the heart is below the window.
 */
public class hati3 extends AbsGame implements Runnable, IntGame {

    private int x, y, xArah, yArah;
    game gh = new game();

    hati3() {
        x = 80;
        y = 50;
        // The fields start at 0, so this always runs and sets a downward speed of 1.
        if (xArah == 0 && yArah == 0) {
            xArah = 0;
            yArah = 1;
        }
    }

    @Override
    public void run() {
        while (y < 625) {
            move();
            try {
                Thread.sleep(10);
            } catch (InterruptedException ex) {
                System.err.println("Error: Thread Interrupted.");
            }
        }
    }

    public void setX(int acak) {
        this.x = acak;
    }

    @Override
    public void move() {
        x += xArah;
        y += yArah;
        //border kiri
        if (x < 0) {
            xArah = 5;
        }
        //border atas
        if (y < 0) {
            yArah = 5;
        }

    }

    @Override
    public void draw(Graphics g) {
        Image hati = new ImageIcon(getClass().getResource("hati drop.png")).getImage();
        g.drawImage(hati, x, y, null);
    }

    @Override
    public Rectangle getHitbox() {
        return new Rectangle(x, y, 10, 10);
    }

 
}
