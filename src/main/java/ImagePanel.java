import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;

import javax.swing.JPanel;

/**
 * This class defines a JPanel extension used as a "base" for
 *off-screen painting in this package.  It mainly just adds an instance
 *of Image as a field, and overrides update() and paintComponent()
 *
 *
 */
public class ImagePanel extends JPanel {

    //--------------------------------------------------------------------------
	// fields
    //--------------------------------------------------------------------------

    /** Image to draw on the JPanel. */
    Image image;

    //--------------------------------------------------------------------------
	// methods
    //--------------------------------------------------------------------------

    /**
     * This method paints the component, calling the paintComponent of the
     * superclass and then drawing the stored image, if any
     * 
     * @param g An object that knows how to paint on the screen
     */
    public final void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        // super clears the background first. The image is then drawn unscaled at the origin, so it
        // must match the panel size; the drawing methods recreate it on resize.
        super.paintComponent(g2);

        if (image != null) {
        g2.drawImage(image,0,0,this);
        }  
    }

    /** 
     * This method provides for "default graphics behavior" when the component
     * must be repainted on the screen -- it only effects paintComponent()
     *
     * @param g An object that knows how to paint on the screen
     */
     public final void update(Graphics g) {
        // Calling only paintComponent skips the border and child painting that JComponent.update
        // would otherwise do.
        paintComponent((Graphics2D) g);
    }

    /** 
     * A method called by the containing panel to stow an Image
     * to use in painting the panel
     *
     * @param image An Image belonging to this panel
     */
    public final void setImage(Image image) {
        this.image = image;
        // repaint makes the new image appear; passing null leaves only the background.
        repaint();
    }


    /** 
     * A method called by the containing panel to fetch a reference to its
     *Image to allow drawing
     */
    public final Image getImage() {
        return image;
    }
}
