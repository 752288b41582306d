package garsavik;

/**
 * Spawner: every 500 ms adds a bolt and a strike, a small heart every 25th tick and a large one
 * every 90th, until game over hides the window.
 */
public class ThreadPetir implements Runnable {

    game gh;

    public ThreadPetir(game gh) {
        this.gh = gh;
    }

    @Override
    public void run() {
        int i=0;
        while (gh.isVisible() && gh.musuh.size() < 999999999) {
            try {
                Thread.sleep(500);

            } catch (InterruptedException ex) {
                System.err.println("Error: Thread Interrupted.");
            }
            gh.petirjatuh();
            i++;
            if(i%25 == 0){
                gh.hati1jatuh();
            }
            if (gh.skor >= 0) {
                gh.halijatuh();
                System.out.println("petir sound");
            }
            if(i%90==0){
                gh.hati3jatuh();
            }
        }
    }
}
