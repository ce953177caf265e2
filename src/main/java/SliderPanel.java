import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;
import javax.swing.JSlider;

/**
 * This class obtains values of any important parameters from the user
 * via the use of a JSlider and passes them to a Z as
 * the value of a parameter.
 *
 * @see MixingPlot
 *
 */
public class SliderPanel extends JPanel {

    //-------------------------------------------------------------------------
	// fields
    //-------------------------------------------------------------------------

    /** Instance of Z that receives the slider value. */
    Z model;

    /** JSlider for obtaining information. */
    JSlider slider;

    /** Slider color. */
    Color color;

    /** A label code describing the parameter the slider controls. */
    String label;

    /** Value of the parameter the slider controls. */
    int value;

	//-------------------------------------------------------------------------
	// constructors
    //-------------------------------------------------------------------------

    /**
     * This constructor instantiates a JSlider of the desired range
     * and color, assigns its SliderListener, and organizes the panel
     *
     * @param	aModel	reference to the "parent" model
     * @param	label	a String encoding a description of the slider
     * @param	color	the panel color
     */
	public SliderPanel (Z aModel,
                        String label,
                        Color color) {

		// store references to parameters if passed in as arguments
		this.model = aModel;
        this.label = label;
        // Every slider runs 0 to 100, and MixingPlot's mappings to hFactor and tempK assume this
        // range.
        int max = 100;
        int initial = 0;
        this.color = color;

        // set panel color
        setBackground(this.color);

        if (label == I.Strings.lookup(348)) initial = 0;
        if (label == I.Strings.lookup(372)) initial = 80;
        if (label == I.Strings.lookup(382)) initial = 60;
        if (label == I.Strings.lookup(360)) initial = 10;

        // create JSlider with range and initial value desired
        slider = new JSlider(0,max,initial);
        slider.setValueIsAdjusting(true);

        // add appropriate listener
        SliderListener listener = new SliderListener(this);
        // The listener is added after the JSlider is built with its initial value, so construction
        // sends no change to the model.
        slider.addChangeListener(listener);

		// call private method for GridBagLayout organization
		buildLayout();

	}

	//-------------------------------------------------------------------------
	// methods
    //-------------------------------------------------------------------------

    /** This private method effects the panel layout */
	private final void buildLayout() {

		// put the panel in a GridBagLayout
		GridBagLayout layout = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();
		setLayout(layout);

        // stretch the slider over the panel
        constraints.fill = GridBagConstraints.BOTH;
        // REMAINDER with both weights at 1 lets the single slider fill the whole panel.
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        layout.setConstraints(slider,constraints);
        add(slider);
	}
}
