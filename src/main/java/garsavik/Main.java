/*
 * Starts one GameThread on a new thread, so main returns without waiting for the session.
 */
package garsavik;

/**
 * Start: the first argument picks the character (1 asno, 2 elan, 3 faria, 4 kadek; 1 when none is
 * given) and runs one game session.
 */
public class Main {

    public static void main(String[] args) {
        // An argument that is not a whole number makes parseInt throw before any thread starts.
        int id = args.length > 0 ? Integer.parseInt(args[0]) : 1;
        new Thread(new GameThread(id)).start();
    }
}
