import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Dimension;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;

/**
    Stand-in for an applet viewer, which is not served for this JDK: it hosts RegSolnApplet
    in a frame, with the applet's parameters given as name=value arguments.
    Run: java -cp target/classes stubs/AppletViewer.java width=750 height=500 mode=1 ...
 */
public class AppletViewer implements AppletStub {

    final Map<String, String> params = new HashMap<>();
    final RegSolnApplet applet = new RegSolnApplet();

    public static void main(String[] args) {
	AppletViewer viewer = new AppletViewer();
	for (String a : args) {
	    int eq = a.indexOf('=');
	    viewer.params.put(a.substring(0, eq), a.substring(eq+1));
	}
	viewer.run();
    }

    void run() {
	Dimension size = new Dimension(Integer.parseInt(params.get("width")),
				       Integer.parseInt(params.get("height")));
	applet.setStub(this);
	applet.setSize(size);
	applet.setPreferredSize(size);
	applet.init();
	JFrame frame = new JFrame();
	frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	frame.add(applet);
	frame.pack();
	frame.setVisible(true);
	applet.start();
	System.out.println(applet.getAppletInfo());
	for (String[] row : applet.getParameterInfo())
	    System.out.println(String.join("\t", row));
    }

    public String getParameter(String name) { return params.get(name); }
    public void appletResize(int width, int height) { applet.setSize(width, height); }
    public boolean isActive() { return true; }
    public URL getDocumentBase() { return null; }
    public URL getCodeBase() { return null; }
    public AppletContext getAppletContext() { return null; }
}
