/*
 * Tests RegSolnApplet by hosting it as a browser would: parameters are served through a stub, then
 * the applet is sized, initialised, packed into a visible frame and started. Tests then move
 * sliders on the created panels and check both the derived fields and that the rendered images
 * changed. Frames opened by each test are disposed afterwards, and every parameter name the applet
 * asks for is logged so host queries can be checked against getParameterInfo.
 */
import static org.junit.Assert.*;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;

import org.junit.After;
import org.junit.Test;

/**
 * Runs RegSolnApplet as a host joins it: parameters given, sized, init, shown in a frame, start.
 */
public class RegSolnAppletTest {

    /**
     * Every frame opened by host, kept so closeFrames can dispose it after each test.
     */
    final List<JFrame> frames = new ArrayList<>();
    /**
     * Every parameter name the applet requested, in order and with repeats, shared across all
     * hosts in one test.
     */
    final List<String> asked = new ArrayList<>();

    @After
    public void closeFrames() {
        for (JFrame f : frames) f.dispose();
    }

    /** Hosts the applet; keys are given by their ids in I.gif, as the applet looks them up. */
    RegSolnApplet host(int mode, int titleMode) {
        final Map<String, String> params = new HashMap<>();
        params.put(I.Strings.lookup(28), "" + mode);
        params.put(I.Strings.lookup(101), "0");
        params.put(I.Strings.lookup(455), "" + titleMode);
        params.put(I.Strings.lookup(466), "t");
        RegSolnApplet applet = withParameters(params);
        // Size is set before init because the font-size check below expects a 750-pixel width: 13
        // + (750 - 600) / 75 = 15.
        Dimension size = new Dimension(750, 500);
        applet.setSize(size);
        applet.setPreferredSize(size);
        applet.init();
        JFrame frame = new JFrame();
        frames.add(frame);
        frame.add(applet);
        frame.pack();
        frame.setVisible(true);
        // start comes last, after the frame is shown, matching the order a host uses.
        applet.start();
        return applet;
    }

    RegSolnApplet withParameters(final Map<String, String> params) {
        RegSolnApplet applet = new RegSolnApplet();
        applet.setStub(new AppletStub() {
            // Names absent from the map answer null, which the missing-parameter test relies on.
            public String getParameter(String name) { asked.add(name); return params.get(name); }
            public void appletResize(int w, int h) { }
            public boolean isActive() { return true; }
            public URL getDocumentBase() { return null; }
            public URL getCodeBase() { return null; }
            public AppletContext getAppletContext() { return null; }
        });
        return applet;
    }

    /**
     * Copies the panel's image into an RGB buffer so images of any kind compare as plain int
     * arrays, row by row with scan width w.
     */
    static int[] pixels(ImagePanel panel) {
        Image im = panel.getImage();
        assertNotNull(im);
        int w = im.getWidth(null), h = im.getHeight(null);
        BufferedImage b = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        b.getGraphics().drawImage(im, 0, 0, null);
        return b.getRGB(0, 0, w, h, null, 0, w);
    }

    static void assertRedrawn(int[] before, ImagePanel panel) {
        // Passes if any single pixel differs, so it proves a redraw happened, not what was drawn.
        assertFalse(Arrays.equals(before, pixels(panel)));
    }

    @Test
    public void mixingPlotDrawsAndSlidersRedraw() {
        MixingPlot p = host(1, 1).panelC;
        assertEquals(13 + (750 - 600) / 75, p.fontSize);
        pixels(p.titlePanel);
        int[] plot = pixels(p.plotPanel), values = pixels(p.valuesPanel);

        // Assertions follow setValue directly, so they rely on the slider's change being applied
        // before setValue returns. Here 85 * 50 / 100 + 273 = 315.5.
        p.secondSlider.slider.setValue(50);
        assertEquals(85 * 50 / 100.0 + 273, p.tempK, 1e-9);
        assertRedrawn(plot, p.plotPanel);
        assertRedrawn(values, p.valuesPanel);

        plot = pixels(p.plotPanel);
        p.firstSlider.slider.setValue(90);
        // At 90: 10 * 90 / 900 + 4.7 = 5.7.
        assertEquals(10 * 90 / 900.0 + 4.7, p.hFactor, 1e-9);
        assertRedrawn(plot, p.plotPanel);
    }

    @Test
    public void vapourPressurePlotSlidersDriveTheirValues() {
        B b = host(0, 0).panelB;
        int[] plot = pixels(b.plotPanel), values = pixels(b.valuesPanel);
        b.field1.slider.setValue(75);
        assertEquals(2.0, b.hMix, 1e-9);
        assertRedrawn(plot, b.plotPanel);
        assertRedrawn(values, b.valuesPanel);

        plot = pixels(b.plotPanel);
        b.field2.slider.setValue(30);
        assertEquals(30.0, b.totalB, 0);
        assertRedrawn(plot, b.plotPanel);

        plot = pixels(b.plotPanel);
        b.field3.slider.setValue(90);
        assertEquals(90.0, b.totalC, 0);
        assertRedrawn(plot, b.plotPanel);
    }

    @Test
    public void titleRowOnlyWithTitleModeOne() {
        // With title mode 0 neither panel builds a title row; with 1, pixels fails unless an image
        // exists.
        assertNull(host(0, 0).panelB.titlePanel);
        assertNull(host(1, 0).panelC.titlePanel);
        pixels(host(0, 1).panelB.titlePanel);
    }

    @Test
    public void hostQuestionsAnswered() {
        RegSolnApplet applet = host(1, 0);
        for (String[] row : applet.getParameterInfo()) {
            assertEquals(3, row.length);
            // Each declared parameter must have actually been asked for during host.
            assertTrue(asked.contains(row[0]));
        }
        String info = applet.getAppletInfo();
        assertTrue(info.length() > 1 && info.contains("\u00A9"));
    }

    @Test
    public void otherModeLeavesAppletEmpty() {
        RegSolnApplet applet = host(2, 1);
        // Mode 2 is neither 0 nor 1, so init is expected to add nothing and create neither panel.
        assertEquals(0, applet.getContentPane().getComponentCount());
        assertNull(applet.panelB);
        assertNull(applet.panelC);
    }

    @Test(expected = NumberFormatException.class)
    public void missingParameterAbortsInit() {
        // With an empty map every getParameter returns null, and Integer.parseInt(null) throws
        // NumberFormatException.
        withParameters(new HashMap<String, String>()).init();
    }

    @Test
    public void mixingPlotCurves() {
        MixingPlot p = host(1, 0).panelC;
        p.firstSlider.slider.setValue(100);
        p.secondSlider.slider.setValue(100);
        assertEquals(0.0, p.entropyTerm[0], 0);
        assertEquals(0.0, p.entropyTerm[100], 0);
        // The midpoint of the entropy term must match rtLn2 to within 0.001, while both ends are
        // exactly zero.
        assertEquals(p.rtLn2, p.entropyTerm[50], 1e-3);
        assertEquals(p.hScale, p.enthalpy[50], 1e-12);
        assertEquals(p.upperCurve[50], p.lowerCurve[50], 1e-9);
        for (int i = 0; i <= 100; i++) {
            assertEquals(p.enthalpy[i] - p.entropyTerm[i], p.gibbs[i], 1e-12);
            assertTrue(p.lowerCurve[i] >= p.upperCurve[i] - 1e-9);
            // Each lower-curve value must equal its mirror, so index 30 matches index 70.
            assertEquals(p.lowerCurve[i], p.lowerCurve[100 - i], 1e-9);
        }
    }

    @Test
    public void vapourPressureCurves() {
        B b = host(0, 0).panelB;
        b.field1.slider.setValue(55);
        // At slider 55 the midpoint of curveTS must equal offset.
        assertEquals(b.offset, b.curveTS[50], 1e-3);
        for (int i = 0; i <= 100; i++) {
            assertEquals(i / 100.0 * b.totalB, b.curveA[i], 1e-9);
            assertEquals((100 - i) / 100.0 * b.totalC, b.curveB[i], 1e-9);
        }
        b.field1.slider.setValue(75);
        for (int i = 0; i <= 100; i++) {
            assertEquals(b.curveA[i] + b.curveB[i], b.curveSum[i], 1e-9);
            assertEquals(b.curveH[i] - b.curveTS[i], b.curveG[i], 1e-12);
            // At slider 75 every interior point of curveA must lie strictly above the straight
            // line i / 100 * totalB.
            if (i > 0 && i < 100) assertTrue(b.curveA[i] > i / 100.0 * b.totalB);
        }
    }

    @Test
    public void modelKeys() {
        Z z = new Z(3);
        final int[] notified = {0};
        z.addObserver((o, arg) -> notified[0]++);
        int[] keys = {348, 372, 382, 360};
        // Sets values 100 to 103 under the four looked-up keys.
        for (int k = 0; k < keys.length; k++) z.set(I.Strings.lookup(keys[k]), 100 + k);
        for (int k = 0; k < keys.length; k++) assertEquals(100 + k, z.get(I.Strings.lookup(keys[k])));
        z.set(I.Strings.lookup(28), 9);
        assertEquals(3, z.get(I.Strings.lookup(28)));
        z.set("?", 7);
        assertEquals(0, z.get("?"));
        // Six notifications are expected: four from the loop plus the two later set calls.
        assertEquals(keys.length + 2, notified[0]);
    }

    @Test
    public void slidersStartAtModelValues() {
        B b = host(0, 0).panelB;
        MixingPlot p = host(1, 0).panelC;
        for (SliderPanel s : new SliderPanel[] {b.field1, b.field2, b.field3, p.firstSlider, p.secondSlider}) {
            // Each slider's starting position must equal the value its model holds under the
            // slider's label.
            assertEquals(s.model.get(s.label), s.slider.getValue());
        }
    }
}
