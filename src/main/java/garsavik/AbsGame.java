/*
 * Base type for drawable objects that expose a collision rectangle.
 */
package garsavik;

import java.awt.Graphics;
import java.awt.Rectangle;

public abstract class AbsGame {

    public abstract void draw(Graphics g);

    public abstract Rectangle getHitbox();
}
