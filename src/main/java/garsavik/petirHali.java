/*
 * Moves and has a hitbox exactly like petir, but is drawn with another image.
 */
package garsavik;

/**
 * Lightning strike that falls beside each bolt; it is drawn only, never tested against the player.
 */
public class petirHali extends petir {

    petirHali() {
        gambar = "hali.png";
    }
}
