/*
 * Runs one play session: builds the game window, starts its soundtrack and the ThreadPetir
 * spawner, then loops, moving the player about every 12 ms and testing its hitbox against each
 * bolt and heart. A bolt hit shows sprite id 0 for 500 ms and costs a life. At zero lives it shows
 * id 5, opens gameOver, hides the window and ends. Hearts add lives, capped at 3, and are removed
 * once touched.
 */
package garsavik;

import java.awt.Rectangle;

import javax.swing.Timer;

public class GameThread implements Runnable {

    /**
     * Character id given to game.setID, restored after each hit.
     */
    private int id;
    private Timer t;

    public GameThread(int id) {
        this.id = id;
    }

    @Override
    public void run() {
        game gh = new game();
        gh.sound();
        gh.setID(id);
        gh.setVisible(true);
        // The spawner loops only while gh is visible, so hiding gh at game over stops it.
        new Thread(new ThreadPetir(gh)).start();
        while (true) {
            gh.move();
            try {
                Thread.sleep(12);
            } catch (InterruptedException ex) {
                System.err.println("Error: Thread Interrupted.");
            }
            for (int i = 0; i < gh.musuh.size(); i++) {
                Rectangle petirjatuh = gh.musuh.get(i).getHitbox();
                Rectangle player = gh.getPemainHitbox();
                if (petirjatuh.intersects(player)) {
                    // Id 0 is the sprite draw uses while moving during a hit; the sleep below
                    // holds it and pauses this whole loop.
                    gh.setID(0);
                    try {
                        Thread.sleep(500);
                        // nyawa is static, so it carries into later game instances unless change()
                        // resets it.
                        game.nyawa--;
                    } catch (InterruptedException ex) {
                        System.err.println("Error: Thread Interrupted.");

                    }
                    gh.setID(id);
                    gh.Pemain = true;
                    System.out.println(game.nyawa);

                    // Example: starting at 3 lives, the third hit leaves 0 and ends the session.
                    if (game.nyawa < 1) {
                        gh.setID(5);
                        gh.Pemain = true;
                        try {
                            Thread.sleep(800);
                            gh.xArah = 0;

                        } catch (InterruptedException ex) {
                            System.err.println("Error: Thread Interrupted.");
                        }
                        gameOver g = new gameOver(id);
                        g.setVisible(true);
                        gh.soundTrack.stop();
                        gh.setVisible(false);
                        // Returning ends this thread, so no later collision checks run.
                        return;
                    }

                }
            }
            for (int i = 0; i < gh.nyawa1.size(); i++) {
                Rectangle hati1jatuh = gh.nyawa1.get(i).getHitbox();
                Rectangle player = gh.getPemainHitbox();
                if (hati1jatuh.intersects(player)) {
                    try {
                        Thread.sleep(200);
                        game.nyawa++;
                        // Example: 3 lives plus 1 gives 4, clamped back to 3.
                        if (game.nyawa >= 4) {
                            game.nyawa = 3;
                        }
                    } catch (InterruptedException ex) {
                        System.err.println("Error: Thread Interrupted.");
                    }
                    gh.Pemain = true;
                    // Removing by index shifts later hearts down one place, so the heart after it
                    // is skipped until the next pass.
                    gh.nyawa1.remove(i);
                    System.out.println(game.nyawa);
                    gh.setVisible(true);
                }
            }
            for (int i = 0; i < gh.nyawa3.size(); i++) {
                Rectangle hati3jatuh = gh.nyawa3.get(i).getHitbox();
                Rectangle player = gh.getPemainHitbox();
                if (hati3jatuh.intersects(player)) {
                    try {
                        Thread.sleep(200);
                        // Any life count from 1 up, plus 3, reaches at least 4, so a large heart
                        // always refills to 3.
                        game.nyawa = game.nyawa + 3;
                        if (game.nyawa >= 4) {
                            game.nyawa = 3;
                        }
                    } catch (InterruptedException ex) {
                        System.err.println("Error: Thread Interrupted.");
                    }
                    gh.Pemain = true;
                    gh.nyawa3.remove(i);
                    gh.setVisible(true);

                }
            }

        }
    }

}
