/*
 * Contract for objects placed at a given x and advanced by move.
 */
package garsavik;

public interface IntGame {

    void setX(int acak);

    void move();
}
