/*
 * Drives real windows and a live MySQL database on localhost, and polls with tunggu wherever a
 * state is reached on another thread. New windows are found by comparing Frame.getFrames before
 * and after an action; components are found by walking the component tree. putaran starts one
 * shared round lazily, so a test that uses it sees the static lives and score left by earlier
 * tests, and sets nyawa itself when that matters. The static jumlahPetir keeps counting across
 * rounds, so tests compare it before and after rather than checking absolute values.
 */
package garsavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.security.Permission;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Runs the game as a player does: rounds start through Main, keys go through the game window's
 * key listener, bolts and hearts fall on the player, OK is clicked through gameOver's own mouse
 * listener. Rounds share the static lives, so a round's spawner is kept out of its lists once the
 * test has seen what it needs; then only what a test drops can touch the lives.
 */
public class GarsavikTest {

    static final String DB = "jdbc:mysql://localhost:3306/garsavik";
    /**
     * The shared round; it stays null until the first call to putaran.
     */
    static game utama;

    @Test
    public void startOpensTheRoundWindowForTheCharacter() throws Exception {
        // Uses its own round, so the id it checks is the one just chosen, not the shared round's
        // 2.
        game gh = mulai("3");
        try {
            assertEquals("Game Garsavik", gh.getTitle());
            assertEquals(855, gh.getWidth());
            assertEquals(625, gh.getHeight());
            assertEquals(3, gh.id);
            assertNotNull(gh.soundTrack);
        } finally {
            // Quieting the round in finally keeps its spawner from dropping bolts on the static
            // lives that later tests use.
            diam(gh);
        }
    }

    @Test
    public void keysMoveThePlayerAndEscEndsTheProgram() throws Exception {
        game gh = putaran();
        // Away from the nearer edge first, then back.
        int[][] langkah = gh.getPemainHitbox().x < 400
                ? new int[][]{{KeyEvent.VK_RIGHT, 1}, {KeyEvent.VK_LEFT, -1}, {KeyEvent.VK_D, 1}, {KeyEvent.VK_A, -1}}
                : new int[][]{{KeyEvent.VK_LEFT, -1}, {KeyEvent.VK_RIGHT, 1}, {KeyEvent.VK_A, -1}, {KeyEvent.VK_D, 1}};
        // For each step: press, wait for a move of at least 20 px in the expected direction,
        // release, then check that the player stays put.
        for (int[] l : langkah) {
            int awal = gh.getPemainHitbox().x;
            tombol(gh, l[0], true);
            // Multiplying by the expected sign makes a move the right way positive: with l[1] =
            // -1, going from 300 to 278 gives 22, which passes.
            tunggu(() -> (gh.getPemainHitbox().x - awal) * l[1] >= 20, "key " + l[0] + " moves");
            tombol(gh, l[0], false);
            // The 50 ms pause lets a step already under way at release finish before the reference
            // position is read.
            Thread.sleep(50);
            int lepas = gh.getPemainHitbox().x;
            Thread.sleep(100);
            assertEquals("released key " + l[0] + " stops", lepas, gh.getPemainHitbox().x);
        }
        // This manager allows everything except exit, so the Esc handler's exit throws instead of
        // ending the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // The listener is called directly on this thread, so the SecurityException reaches
            // assertThrows.
            assertThrows(SecurityException.class, () -> tombol(gh, KeyEvent.VK_ESCAPE, true));
        } finally {
            // Removed in finally so that later tests run with no manager installed.
            System.setSecurityManager(null);
        }
    }

    @Test
    public void playerStaysWithinTheWindowOnItsLine() throws Exception {
        game gh = putaran();
        try {
            // Speeds far larger than the window push the player against each edge, which the test
            // then expects as clamped values.
            gh.yArah = -50;
            gh.xArah = -1000;
            tunggu(() -> gh.getPemainHitbox().x == 0, "left edge at 0");
            // y stays at 500 even with a vertical speed set, so the player never leaves its line.
            assertEquals(500, gh.getPemainHitbox().y);
            gh.yArah = 50;
            gh.xArah = 1000;
            tunggu(() -> gh.getPemainHitbox().x == 785, "right edge at 785");
            assertEquals(500, gh.getPemainHitbox().y);
        } finally {
            // Resetting the speeds stops the shared round's player for the tests that follow.
            gh.xArah = 0;
            gh.yArah = 0;
        }
    }

    @Test
    public void boltsAndStrikesFallEveryHalfSecondAndScoreCountsBolts() throws Exception {
        // A round of its own that is never quieted, so its spawner still fills musuh and hali.
        game gh = mulai("4");
        try {
            int awal = game.jumlahPetir;
            tunggu(() -> gh.musuh.size() >= 2 && gh.hali.size() >= 2, "bolts and strikes spawned");
            assertTrue(game.jumlahPetir - awal >= 2);
            // Positions are taken from the first bolt and strike, and after 100 ms both must be
            // lower, which shows their threads are running.
            int petirY = gh.musuh.get(0).getHitbox().y, haliY = gh.hali.get(0).getHitbox().y;
            Thread.sleep(100);
            assertTrue(gh.musuh.get(0).getHitbox().y > petirY);
            assertTrue(gh.hali.get(0).getHitbox().y > haliY);
        } finally {
            diam(gh);
        }
    }

    @Test
    public void aBoltShowsTheHitSpriteAndTakesExactlyOneLife() throws Exception {
        game gh = putaran();
        // Fifty lives keep a single hit from ending the shared round.
        game.nyawa = 50;
        petir e = new petir();
        // 86 steps of 5 px put the bolt at y 430; its 60 px box ends at 490, just above the
        // player's line at 500, so it hits within a few steps.
        jatuhkan(gh, e, gh.musuh, 86);
        // id 0 is the hit sprite, shown while the hit lasts.
        tunggu(() -> gh.id == 0, "hit sprite shown");
        tunggu(() -> game.nyawa == 49, "one life taken");
        // Waiting until the bolt is past the player and then 600 ms more outlasts the pause after
        // a hit, so a second loss would show up here.
        tunggu(() -> e.getHitbox().y > 600, "bolt gone below");
        Thread.sleep(600);
        assertEquals(49, game.nyawa);
        // After the hit, id returns to 2, the shared round's character.
        assertEquals(2, gh.id);
    }

    @Test
    public void heartsAddLivesUpToThree() throws Exception {
        game gh = putaran();
        game.nyawa = 1;
        // Starting from one life, each heart is dropped at the player's x and goes into its own
        // list.
        jatuhkan(gh, new hati1(), gh.nyawa1, 430);
        tunggu(() -> game.nyawa == 2, "small heart adds one");
        jatuhkan(gh, new hati3(), gh.nyawa3, 430);
        tunggu(() -> gh.nyawa3.isEmpty(), "large heart picked up");
        // From two lives, the large heart leaves the count at exactly three.
        assertEquals(3, game.nyawa);
        jatuhkan(gh, new hati1(), gh.nyawa1, 430);
        tunggu(() -> gh.nyawa1.isEmpty(), "small heart picked up at three lives");
        // At three lives a small heart is still picked up but adds nothing, so three is the
        // ceiling.
        assertEquals(3, game.nyawa);
    }

    @Test
    public void belowOneLifeTheRoundEndsInGameOver() throws Exception {
        // A round of its own, quieted so that only the bolts dropped here can reach the player.
        game gh = mulai("1");
        diam(gh);
        // Two lives: the first bolt leaves one, and the second must end the round.
        game.nyawa = 2;
        jatuhkan(gh, new petir(), gh.musuh, 86);
        tunggu(() -> game.nyawa == 1, "a life taken");
        // 1.5 s outlasts the pause after a hit, so a window that is still showing means one life
        // left does not end the round.
        Thread.sleep(1500);
        assertTrue("one life left: the round goes on", gh.isShowing());
        // The frames are recorded before the second bolt, so tungguJendela finds only the gameOver
        // it opens.
        Set<Frame> lama = jendela();
        int skorAwal = game.jumlahPetir;
        jatuhkan(gh, new petir(), gh.musuh, 86);
        gameOver g = tungguJendela(gameOver.class, lama);
        try {
            // id 5 is what the round shows once it is over.
            assertEquals(5, gh.id);
            tunggu(() -> !gh.isShowing(), "round window hidden");
            // hali is never quieted; if its size stays the same over 1.1 s, more than two
            // half-second spawn periods, the spawner has stopped.
            Thread.sleep(600);
            int halis = gh.hali.size();
            Thread.sleep(1100);
            assertEquals("the spawner stops at game over", halis, gh.hali.size());
            int skor = Integer.parseInt(skor(g));
            // The score shown must lie between the bolt count before the second drop and the count
            // now.
            assertTrue(skor >= skorAwal && skor <= game.jumlahPetir);
        } finally {
            g.dispose();
        }
    }

    @Test
    public void okSavesNameAndShownScoreThenOpensHighScores() throws Exception {
        // nanoTime makes the name unique, so exactly one saved row can match it.
        String nama = "uji-" + System.nanoTime();
        int sebelum = game.jumlahPetir;
        // Built directly; the score it shows is read while it is being built, hence the before and
        // after bounds.
        gameOver g = new gameOver(2);
        int sesudah = game.jumlahPetir;
        int skor = Integer.parseInt(skor(g));
        assertTrue(skor >= sebelum && skor <= sesudah);
        cari(g, JTextPane.class).get(0).setText(nama);
        Set<Frame> lama = jendela();
        // The OK label is picked as the only label that has a mouse listener.
        JLabel oke = cari(g, JLabel.class).stream().filter(l -> l.getMouseListeners().length > 0).findFirst().get();
        // invokeAndWait returns only after the handler has run on the event thread, so the dispose
        // and the insert are done before the checks.
        SwingUtilities.invokeAndWait(() -> oke.getMouseListeners()[0].mouseClicked(
                new MouseEvent(oke, MouseEvent.MOUSE_CLICKED, 0, 0, 50, 45, 1, false)));
        assertFalse(g.isDisplayable());
        try (Connection c = DriverManager.getConnection(DB, "root", "");
                PreparedStatement st = c.prepareStatement("select skor from pemain where nama = ?")) {
            st.setString(1, nama);
            ResultSet r = st.executeQuery();
            assertTrue(r.next());
            assertEquals(skor, r.getInt(1));
            // A second row would mean the click saved twice.
            assertFalse(r.next());
        }
        // The click opens the high-score window, found as the new high_score frame.
        high_score h = tungguJendela(high_score.class, lama);
        assertTrue(kolom(h, 0).contains(nama));
    }

    @Test
    public void highScoresListSavedRowsHighestFirst() throws Exception {
        // A unique prefix, with scores inserted out of order, so only the sort can produce 500,
        // 50, 5.
        String awalan = "urut-" + System.nanoTime() + "-";
        try (Connection c = DriverManager.getConnection(DB, "root", "");
                PreparedStatement st = c.prepareStatement("insert into pemain (nama, skor) values (?, ?)")) {
            for (int skor : new int[]{5, 500, 50}) {
                st.setString(1, awalan + skor);
                st.setInt(2, skor);
                st.executeUpdate();
            }
        }
        high_score[] h = new high_score[1];
        // The constructor queries the database synchronously, so the table is full when
        // invokeAndWait returns.
        SwingUtilities.invokeAndWait(() -> h[0] = new high_score());
        List<Object> nama = kolom(h[0], 0), skor = kolom(h[0], 1);
        List<Object> kami = new ArrayList<>(nama);
        // The table lists every saved row, so only this test's rows are kept for the order check.
        kami.removeIf(n -> !n.toString().startsWith(awalan));
        assertEquals(Arrays.asList(awalan + 500, awalan + 50, awalan + 5), kami);
        // The whole score column must never rise; the casts hold because high_score stores Integer
        // values.
        for (int i = 1; i < skor.size(); i++) {
            assertTrue((Integer) skor.get(i - 1) >= (Integer) skor.get(i));
        }
    }

    @Test
    public void gameOverMainOpensTheBuiltForm() throws Exception {
        Set<Frame> lama = jendela();
        gameOver.main(new String[0]);
        // The form opened by gameOver.main is found by comparing frames, since main returns no
        // reference.
        gameOver g = tungguJendela(gameOver.class, lama);
        try {
            assertEquals(1, cari(g, JTextPane.class).size());
            // skor throws NoSuchElementException if no label shows a number, and parseInt throws
            // if the number is malformed.
            Integer.parseInt(skor(g));
        } finally {
            g.dispose();
        }
    }

    @Test
    public void changeResetsScoreAndLivesAndTheFastBoltSoundLoads() throws Exception {
        game gh = putaran();
        game.skor = 40;
        game.nyawa = 1;
        // change is called directly on the test thread, and it resets both statics.
        gh.change();
        assertEquals(0, game.skor);
        assertEquals(3, game.nyawa);
        gh.soundPetirCepat();
        assertNotNull(gh.soundTrack2);
    }

    /** The round most tests share, started once through Main with character 2. */
    static game putaran() throws Exception {
        // Only the first call starts a round and quiets it; every later call returns the same
        // window.
        if (utama == null) {
            utama = mulai("2");
            diam(utama);
        }
        return utama;
    }

    /** Starts a round through Main and returns its window once it shows. */
    static game mulai(String id) throws Exception {
        // Fifty lives are set before Main runs, so bolts that fall while the round is being set up
        // cannot end it.
        game.nyawa = 50;
        Set<Frame> lama = jendela();
        Main.main(new String[]{id});
        game gh = tungguJendela(game.class, lama);
        // The window can show up here before its round has set it up (its lists, then the
        // character id); waiting for the id keeps diam's lists from being replaced.
        tunggu(() -> gh.id == Integer.parseInt(id), "round set up for character " + id);
        return gh;
    }

    /**
     * Keeps the round's spawner out of its bolt and heart lists (only the test thread adds to
     * them from now on), then waits out any hit that was under way, with its game-over pause.
     */
    static void diam(game gh) throws InterruptedException {
        // The spawner's add calls on these lists return false without adding, because they come
        // from another thread.
        gh.musuh = hanyaUji();
        gh.nyawa1 = hanyaUji();
        gh.nyawa3 = hanyaUji();
        Thread.sleep(1400);
    }

    static <T> CopyOnWriteArrayList<T> hanyaUji() {
        // The thread that calls diam is captured here, and only that thread can add afterwards.
        Thread uji = Thread.currentThread();
        return new CopyOnWriteArrayList<T>() {
            @Override
            public boolean add(T e) {
                // The && short-circuits, so an add from any other thread returns false and never
                // touches the list.
                return Thread.currentThread() == uji && super.add(e);
            }
        };
    }

    /** Drops a falling object on the player: it starts a few steps above the player's hitbox. */
    static <T extends AbsGame & Runnable & IntGame> void jatuhkan(game gh, T e, List<T> daftar, int langkah) {
        // The object is aligned with the left edge of the player's hitbox.
        e.setX(gh.getPemainHitbox().x);
        // Stepping before the thread starts places it; for a bolt, 86 steps of 5 px give y 430.
        for (int i = 0; i < langkah; i++) {
            e.move();
        }
        // Added to the list before its thread starts, so the round can test it from its first
        // step.
        daftar.add(e);
        new Thread(e).start();
    }

    static void tombol(game gh, int kode, boolean tekan) {
        // The first key listener registered on the window is taken as the game's own.
        KeyListener k = gh.getKeyListeners()[0];
        // Only the key code is set; the character is undefined.
        KeyEvent e = new KeyEvent(gh, tekan ? KeyEvent.KEY_PRESSED : KeyEvent.KEY_RELEASED, 0, 0, kode, KeyEvent.CHAR_UNDEFINED);
        if (tekan) {
            // Called directly on the test thread rather than through the event queue, so any
            // exception comes back to the caller.
            k.keyPressed(e);
        } else {
            k.keyReleased(e);
        }
    }

    static void tunggu(BooleanSupplier syarat, String apa) throws InterruptedException {
        // Ten seconds is the limit for every condition; the check runs again every 10 ms.
        long batas = System.currentTimeMillis() + 10000;
        while (!syarat.getAsBoolean()) {
            if (System.currentTimeMillis() > batas) {
                fail("waited 10 s in vain: " + apa);
            }
            Thread.sleep(10);
        }
    }

    static Set<Frame> jendela() {
        // A copy of the frames open at this moment, used later to tell new windows from old ones.
        return new HashSet<>(Arrays.asList(Frame.getFrames()));
    }

    static <T extends Frame> T tungguJendela(Class<T> jenis, Set<Frame> lama) throws InterruptedException {
        List<T> baru = new ArrayList<>();
        tunggu(() -> {
            for (Frame f : Frame.getFrames()) {
                // The first frame that is new, of the requested type, and showing is returned.
                if (!lama.contains(f) && jenis.isInstance(f) && f.isShowing()) {
                    baru.add(jenis.cast(f));
                    return true;
                }
            }
            return false;
        }, jenis.getSimpleName() + " window");
        return baru.get(0);
    }

    /**
     * Walks the tree depth-first and returns matches in component order, including ones nested in
     * containers.
     */
    static <T> List<T> cari(Container c, Class<T> jenis) {
        List<T> hasil = new ArrayList<>();
        for (Component k : c.getComponents()) {
            if (jenis.isInstance(k)) {
                hasil.add(jenis.cast(k));
            }
            // Swing components are Containers too, so the recursion reaches every nested child.
            if (k instanceof Container) {
                hasil.addAll(cari((Container) k, jenis));
            }
        }
        return hasil;
    }

    /** The score the gameOver form shows: its one label that holds a number. */
    static String skor(gameOver g) {
        // get throws NoSuchElementException when no label text is a whole number.
        return cari(g, JLabel.class).stream().map(JLabel::getText).filter(t -> t != null && t.matches("-?\\d+")).findFirst().get();
    }

    static List<Object> kolom(high_score h, int kolom) {
        // The first JTable in the window is read, with values returned in row order.
        JTable t = cari(h, JTable.class).get(0);
        List<Object> isi = new ArrayList<>();
        for (int i = 0; i < t.getRowCount(); i++) {
            isi.add(t.getValueAt(i, kolom));
        }
        return isi;
    }
}
