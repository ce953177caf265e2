import java.awt.Container;

import javax.swing.JApplet;

/**
    The applet class; hosts panel B or panel MixingPlot depending on the mode parameter.
    @see B
    @see MixingPlot
 */
public class RegSolnApplet extends JApplet {

    Container pane;
    int mode;
    int cells;
    int speed;
    int level;

    MixingPlot panelC;
    B panelB;

    /**
        A method called once when the applet is initially loaded.
        Get parameters and set up the display panel for the selected mode.
     */
    public final void init() {
	// A missing or non-numeric parameter makes parseInt throw, which aborts init.
	mode     = Integer.parseInt(getParameter(I.Strings.lookup(  28)));
	speed    = Integer.parseInt(getParameter(I.Strings.lookup( 101)));
	level    = Integer.parseInt(getParameter(I.Strings.lookup( 455)));
	String o = getParameter(I.Strings.lookup( 466));
	// Column count grows by one per 75 pixels of width beyond 600. For example, width 750 gives 15
	// and width 600 gives 13; integer division truncates toward zero, so width 550 still gives 13.
	cells = 13+(getSize().width-600)/75;
	// Only modes 0 and 1 build a panel; any other mode leaves the applet empty, and start then
	// does nothing.
	if (mode==0) {
	    pane   = getContentPane();
	    panelB = new B(mode, cells, speed, level, o);
	    pane.add(panelB);
	}
	if (mode==1) {
	    pane   = getContentPane();
	    panelC = new MixingPlot(mode, cells, speed, level, o);
	    pane.add(panelC);
	}
    }

    /**
        A method called (at least once) when the applet is started.
        Refresh the display panel.
     */
    public final void start() {
	// start may run more than once, so each call refreshes whichever panel init created.
	if (mode==0) panelB.update(null, null);
	if (mode==1) panelC.update(null, null);
    }

    /**
        getParameterInfo: public method to return information about the applet parameters.
        @return String[][]
     */
    public final String[][] getParameterInfo() {
	String[][] pinfo = {
	    //name                  type     description                       //
	    {I.Strings.lookup(28),  I.Strings.lookup(36),I.Strings.lookup(40)},
	    {I.Strings.lookup(101), I.Strings.lookup(36),I.Strings.lookup(107)},
	};
	return pinfo;
    }

    /**
        getAppletInfo: public method to return information about the applet.
        @return String
     */
    public final String getAppletInfo() {
	StringBuffer sb = new StringBuffer();
	sb.append(I.Strings.lookup( 01));
	sb.append('\u00A9');
	sb.append(I.Strings.lookup( 11));
	return sb.toString();
    }
}
