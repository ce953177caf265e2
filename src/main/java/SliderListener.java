import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This class is given the job of listening for changes in JSlider
 * values and passing revised values to a Z object registered as
 * appropriate.
 *
 * @see SliderPanel
*/
class SliderListener implements ChangeListener {

    //--------------------------------------------------------------------------
	// fields
    //--------------------------------------------------------------------------

    /** Panel containing the particular slider of interest */
    private final SliderPanel panel;
    
    //--------------------------------------------------------------------------
	// constructors
    //--------------------------------------------------------------------------

    SliderListener (SliderPanel panel) {

        // save a reference to the SliderPanel
        this.panel = panel;

    }

    //--------------------------------------------------------------------------
	// methods
    //--------------------------------------------------------------------------

    /**
     * This method fires when the slider value changes.  It passes
     * the position of the slider to the panel's Z instance.
     *
     * @param  e  a ChangeEvent, ignored here
     */
    public final void stateChanged(ChangeEvent e) {
        // The value is stored on the panel first and then passed to the model under the panel's
        // label. The event itself is not consulted because each listener serves exactly one panel.
        panel.value = panel.slider.getValue();
        panel.model.set(panel.label, panel.value);
	}
}
