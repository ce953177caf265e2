/*
 * Draws mixing curves that are rebuilt from three slider values held in an observable model. The
 * constructor creates the model, registers this panel as its observer and lays out the image
 * panels and three sliders. Each model notification runs update, which recomputes every curve
 * array from the slider values and then repaints the optional title strip, the two-part plot and
 * the values strip. Each paint method keeps reusing its panel's offscreen image until the panel
 * size changes, draws into it, and hands it back to the panel.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.text.NumberFormat;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JPanel;

public class B extends JPanel implements Observer
{
    /**
     * Created and observed by the constructor and shared with all three sliders, so a change from
     * any slider triggers update.
     */
    Z         model;
    SliderPanel         field1, field2, field3;

    /**
     * Each of these panels shows an offscreen image that a paint method draws. titlePanel stays
     * null unless variant is 1.
     */
    ImagePanel   plotPanel, titlePanel, valuesPanel;
    /**
     * Offscreen image for plotPanel. paintValues and paintTitle use local images instead.
     */
    Image             buffer;
    /**
     * Set by paintPlot when it measures the small corner label.
     */
    Rectangle2D       labelBounds;

    Color backgroundColor = new Color (80, 120, 80);
    Color fieldColor      = new Color (150, 150, 235);
    Color curveColor      = new Color (132, 0, 204);
    Color accentColor     = new Color (220, 0, 0);
    Color gridColor       = new Color (200, 200, 200);

    int    fontSize;
    int    index;
    /**
     * When 1, adds a title row at grid row 0. It also shifts the rows of the other components.
     */
    int    variant;
    String title;

    /**
     * Each curve holds 101 samples. Index i is the point i/100 along the horizontal axis, so 0 and
     * 100 are the two ends of each plot.
     */
    double curveH [];
    double curveTS[];
    double curveG [];
    double curveA [];
    double curveB [];
    double curveSum[];

    int    modelSize;
    /**
     * Raw slider readings, copied from the model in computeCurves.
     */
    int    valueA, valueB, valueC;
    /**
     * Derived in computeCurves and read by the paint methods to draw the values strip and position
     * the curve labels.
     */
    double hMix, totalB, totalC, offset, quarterH, gMix;

    int    logValue;

    public B (int    size,
                       int    fs,
                       int    i, int v, String t)
    {
	// All arrays are allocated before the model exists, so update can fill them as soon as a
	// notification arrives.
	modelSize = size;
	fontSize  = fs;
        index     = i;
        variant   = v;
        title     = t;

        curveH  = new double [101];
        curveTS = new double [101];
        curveG  = new double [101];
	curveA  = new double [101];
	curveB  = new double [101];
	curveSum= new double [101];

        setBackground (Color.white);

        model = new Z (modelSize);
        // update reads plotPanel, valuesPanel and titlePanel, so those must exist before any
        // notification can be handled. layoutComponents below creates them.
        model.addObserver (this);
        layoutComponents ();
    }


    private final void layoutComponents ()
    {
        setBackground (Color.white);
        GridBagLayout        layout = new GridBagLayout();
        GridBagConstraints   gbc    = new GridBagConstraints();
        setLayout (layout);

        // The title row is only added for variant 1. update paints the title under the same
        // condition, which keeps it from touching the null titlePanel.
        if (variant == 1) {
            gbc.gridy      = 0;
            gbc.gridx      =  0;
            gbc.gridheight =  1;
            gbc.gridwidth  =  3;
            gbc.weighty    =  0.075;
            gbc.weightx    =  1.0;
            gbc.fill       =  GridBagConstraints.BOTH;

            titlePanel = new ImagePanel ();

            layout.setConstraints (titlePanel, gbc);
            add (titlePanel);
        }

        gbc.gridx      = 0;
        // Rows are offset by variant. With variant 1 the rows are title 0, plot 2, values 3 and
        // sliders 4. With variant 0 they start at row 1. GridBagLayout collapses the rows left
        // empty.
        gbc.gridy      = variant+1;
        gbc.gridheight = 1;
        gbc.gridwidth  = 3;
        gbc.weightx    = 1.0;
        gbc.weighty    = 1.0;
        gbc.fill       =  GridBagConstraints.BOTH;

        plotPanel = new ImagePanel ();

        layout.setConstraints (plotPanel, gbc);
        add (plotPanel);

        gbc.gridx      = 0;
        gbc.gridy      = variant+2;
        gbc.gridheight = 1;
        gbc.gridwidth  = 3;
        gbc.weightx    = 1.0;
        // The plot has weighty 1.0 and the strips have 0.075, so extra height goes mostly to the
        // plot.
        gbc.weighty    = 0.075;
        gbc.fill       =  GridBagConstraints.BOTH;

        valuesPanel = new ImagePanel ();

        layout.setConstraints (valuesPanel, gbc);
        add (valuesPanel);

        gbc.gridy      = variant+3;
        gbc.gridx      =  0;
        gbc.gridheight =  1;
        gbc.gridwidth  =  1;
        // Sliders get no extra height. weightx stays 1.0 and fill stays BOTH from above, so the
        // three columns share the width equally.
        gbc.weighty    =  0.0;

        // Each slider's label comes from the same lookup key that computeCurves passes to
        // model.get. That key ties each slider to its value.
        field1 = new SliderPanel (model, I.Strings.lookup (348), fieldColor);
        layout.setConstraints (field1,   gbc);
        add (field1);

        gbc.gridx      =  1;
        field2 = new SliderPanel (model, I.Strings.lookup (372), fieldColor);
        layout.setConstraints (field2,   gbc);
        add (field2);

        gbc.gridx      =  2;
        field3 = new SliderPanel (model, I.Strings.lookup (382), fieldColor);
        layout.setConstraints (field3,   gbc);
        add (field3);
    }


    public final void update (Observable o, Object arg)
    {
        // The curves must be recomputed first, because every paint method reads the fields this
        // sets.
        computeCurves ();
        if (variant == 1)   paintTitle  ();
        paintPlot   ();
        paintValues ();
    }


    public final void paintPlot ()
    {
        // The current image is reused only while it still matches the panel size. Otherwise it is
        // dropped from the panel and a new one is created. Component.createImage returns null
        // while the panel is not displayable, so this must run only after the panel is shown.
        buffer = plotPanel.getImage();
        int width  = plotPanel.getSize().width;
        int height = plotPanel.getSize().height;
        if (buffer == null || width  != buffer.getWidth (this)
                           || height != buffer.getHeight(this))
        {
            plotPanel.setImage (null);
            buffer = createImage (width, height);
        }

        Graphics2D g = (Graphics2D) buffer.getGraphics();

        Font                  f = new Font (I.Strings.lookup (172), Font.BOLD, fontSize);
        g.setFont (f);
        FontRenderContext   frc = g.getFontRenderContext();
        // The width and height of one reference string set the unit for all margins and label
        // offsets below.
        Rectangle2D        rect = f.getStringBounds (I.Strings.lookup (182), frc);
        int       cwidth = (int) rect.getWidth();
        int               cheight = (int) rect.getHeight();

        int                xMargin = width  / 150;
        int                yMargin = xMargin;
        // Each of the two plots gets about half the width. For example, width 900 and cwidth 8
        // give xMargin 6 and pwidth 450-6-40 = 404.
        int                pwidth  = (width / 2) - xMargin - 5 * cwidth;
        int                pheight = height - 2 * yMargin - 2 * cheight;

        float              pwf     = pwidth;
        float              phf     = pheight;

        float              yStep    = phf / 10.0f;
        float              yStepBig = phf / 5.0f;
        float              xStepBig = pwf / 5.0f;
        float              xStep    = pwf / 10.0f;
        float              xUnit    = pwf / 100.0f;
        float              yUnit    = phf / 100.0f;

        g.setPaint ( backgroundColor );
        g.fillRect (0, 0, width, height);

        g.setPaint ( Color.white );
        g.fillRect (xMargin, yMargin, width - 2*xMargin, height - 2*yMargin);
        g.setPaint ( Color.black );
        g.drawRect (xMargin, yMargin, width - 2*xMargin, height - 2*yMargin);

        // xL and xR are the left edges of the left and right plots. yB is the bottom of both
        // plots. yU is the vertical middle, which is the zero line of the left plot. Continuing
        // the example, xL = 26 and xR = 26+44+404 = 474. With height 500 and cheight 12, pheight
        // is 464, yU is 250 and yB is 482.
        int        xL = xMargin + 5 * cwidth / 2;
        int        yU = pheight / 2 + yMargin + cheight;
        int        yB = pheight + yMargin + cheight;
        int        xR = xL + 11 * cwidth / 2 + pwidth;

        float      xLf    =  xL;
        float      yUf    =  yU;
        float      yBf    =  yB;
        float      xRf    =  xR;

        g.setStroke (new BasicStroke (1.0f));
        g.setPaint (gridColor);

        // Eleven horizontal grid lines at tenths of the height and six vertical lines at fifths of
        // the width, drawn on both plots.
        for (int i = 0; i <= 10; i++) {
            g.draw (new Line2D.Float (xLf, yBf - i * yStep, xLf + pwf, yBf - i * yStep));
            g.draw (new Line2D.Float (xRf, yBf - i * yStep, xRf + pwf, yBf - i * yStep));
        }
        for (int i = 0; i <= 5; i++) {
            g.draw (new Line2D.Float (xLf + i * xStepBig, yBf - phf, xLf + i * xStepBig, yBf));
            g.draw (new Line2D.Float (xRf + i * xStepBig, yBf - phf, xRf + i * xStepBig, yBf));
        }

        // Heavier black strokes mark the left plot's zero line, the right plot's bottom axis and
        // the side borders of both plots.
        g.setStroke  (new BasicStroke (2.0f));
        g.setPaint (Color.black);

        g.draw  (new Line2D.Float (xLf,       yUf,    xLf + pwf, yUf));
        g.draw  (new Line2D.Float (xRf,       yBf,    xRf + pwf, yBf));

        g.draw  (new Line2D.Float (xLf,       yBf-phf,xLf, yBf));
        g.draw  (new Line2D.Float (xRf,       yBf-phf,xRf, yBf));
        g.draw  (new Line2D.Float (xLf+pwf,   yBf-phf,xLf+pwf, yBf));
        g.draw  (new Line2D.Float (xRf+pwf,   yBf-phf,xRf+pwf, yBf));

        // Three-pixel ticks on both sides of each plot at every tenth of the height.
        for (int i = 0; i <= 10; i ++) {
            g.draw (new Line2D.Float (xLf, yBf-i*yStep, xLf+3, yBf-i*yStep));
            g.draw (new Line2D.Float (xRf, yBf-i*yStep, xRf+3, yBf-i*yStep));
            g.draw (new Line2D.Float (xLf + pwf - 3, yBf-i*yStep, xLf+pwf, yBf-i*yStep));
            g.draw (new Line2D.Float (xRf + pwf - 3, yBf-i*yStep, xRf+pwf, yBf-i*yStep));
        }
        // Horizontal-axis ticks sit on the zero line yU for the left plot and on the bottom yB for
        // the right plot.
        for (int i = 0; i <= 10; i++) {
            g.draw (new Line2D.Float (xLf + i * xStep, yU, xLf + i * xStep, yU - 3));
            g.draw (new Line2D.Float (xRf + i * xStep, yBf, xRf + i * xStep, yBf - 3));
        }

        // Antialiasing is on only for the text and curves. It is turned off again before the image
        // is handed back.
        g.setRenderingHint  (RenderingHints.KEY_ANTIALIASING,
                             RenderingHints.VALUE_ANTIALIAS_ON);

        g.setPaint (Color.black);
        g.drawString (I.Strings.lookup (182), xL + cwidth,          yU + cheight);
        g.drawString (I.Strings.lookup (235), xL + pwidth/2 - cwidth, yU + cheight);
        g.drawString (I.Strings.lookup (239), xL + pwidth - 10*cwidth, yU - 3*cheight/4);
        g.drawString (I.Strings.lookup (241), xL + pwidth - 9*cwidth, yU - 1*cheight/4);
        g.drawString (I.Strings.lookup (243), xL + pwidth - 3*cwidth, yU + cheight);

        g.drawString (I.Strings.lookup (182), xR,          yB + 7*cheight/8);
        g.drawString (I.Strings.lookup (235), xR + pwidth/2 - cwidth, yB + 7*cheight/8);
        g.drawString (I.Strings.lookup (239), xR + pwidth - 10*cwidth, yB - 3*cheight/4);
        g.drawString (I.Strings.lookup (241), xR + pwidth - 9*cwidth, yB - 1*cheight/4);
        g.drawString (I.Strings.lookup (243), xR + pwidth - cwidth, yB + 7*cheight/8);

        g.drawString (I.Strings.lookup (426), xL - 3 * cwidth / 2, yU - 4 * pheight / 10 + cheight/4);
        g.drawString (I.Strings.lookup (247), xL - 3 * cwidth / 2, yU - 2 * pheight / 10 + cheight/4);
        g.drawString (I.Strings.lookup (182),        xL - 3 * cwidth / 2, yU + cheight/4);

        g.drawString (I.Strings.lookup (251), xL + cwidth, 2 * yMargin + 2 * cheight);
        g.drawString (I.Strings.lookup (262), xL - 5 * cwidth / 2, yU + 2 * pheight / 10 + cheight/4);
        g.drawString (I.Strings.lookup (428), xL - 5 * cwidth / 2, yU + 4 * pheight / 10 + cheight/4);

        g.drawString (I.Strings.lookup (432), xR + cwidth, 2 * yMargin + 2 * cheight);
        g.drawString (I.Strings.lookup (439), xR - 7 * cwidth / 2, yB - pheight + cheight/4);
        g.drawString (I.Strings.lookup (443), xR - 3 * cwidth,     yB - 8 * pheight / 10 + cheight/4);
        g.drawString (I.Strings.lookup (446), xR - 3 * cwidth,     yB - 6 * pheight / 10 + cheight/4);
        g.drawString (I.Strings.lookup (449), xR - 3 * cwidth,     yB - 4 * pheight / 10 + cheight/4);
        g.drawString (I.Strings.lookup (452), xR - 3 * cwidth,     yB - 2 * pheight / 10 + cheight/4);
        g.drawString (I.Strings.lookup (182),        xR - 3 * cwidth / 2, yB + cheight/4);

        // pheight*v/10 equals yStep*v, so each label sits at the height its curve reaches at the
        // midpoint. quarterH and gMix are those midpoint values for ΔH and ΔG.
        g.setPaint (curveColor);
        g.drawString ("\u0394H(mixing)", xL + pwidth/2 - 5 * cwidth,
                yU - (int)(pheight * quarterH/10.0) + 3*cheight/2);
        g.setPaint (Color.red);
        g.drawString ("T\u0394S(mixing)", xL + pwidth/2 - 5 * cwidth,
                yU - (int)(pheight * offset/10.0) - 1*cheight/2);
        g.setPaint (Color.blue);
        int tmpInt = yU - (int)(pheight * gMix/10.0) + 3*cheight/2;
        // If the ΔG label would fall below the plot bottom, it is moved up by 2.5 text heights.
        if (tmpInt > yB) tmpInt = tmpInt - 5 * cheight / 2;
        g.drawString ("\u0394G(mixing)", xL + pwidth/2 - 5 * cwidth,
                tmpInt);

        // Left plot scale: one unit of curve value is yStep, a tenth of the plot height. Because
        // yU is the middle, values from -5 to +5 fit. Every path starts at the zero line because
        // index 0 of these curves is 0.
        g.setPaint (curveColor);
        GeneralPath pathH = new GeneralPath (GeneralPath.WIND_NON_ZERO);
        pathH.moveTo (xLf, yUf);
        for  (int i = 1; i <= 100; i++) {
            pathH.lineTo (xLf+i*xUnit, yUf - yStep*(float)curveH[i]);
        }
        g.draw (pathH);

        GeneralPath pathTS = new GeneralPath (GeneralPath.WIND_NON_ZERO);
        g.setPaint (Color.red);
        pathTS.moveTo (xLf, yUf);
        for  (int i = 1; i <= 100; i++) {
            pathTS.lineTo (xLf+i*xUnit, yUf - yStep*(float)curveTS[i]);
        }
        g.draw (pathTS);

        GeneralPath pathG = new GeneralPath (GeneralPath.WIND_NON_ZERO);
        g.setPaint (Color.blue);
        pathG.moveTo (xLf, yUf);
        for  (int i = 1; i <= 100; i++) {
            // Points below -5 lie under the plot. They are reached with moveTo, so no segment is
            // drawn that ends at such a point.
            if (curveG[i] < -5.0) {
                pathG.moveTo (xLf+i*xUnit, yUf - yStep*(float)curveG[i]);
            } else {
                pathG.lineTo (xLf+i*xUnit, yUf - yStep*(float)curveG[i]);
            }
        }
        g.draw (pathG);

        // Right plot scale: one unit is yUnit, a hundredth of the plot height, so values 0 to 100
        // span the full height.
        GeneralPath pathA = new GeneralPath (GeneralPath.WIND_NON_ZERO);
        g.setPaint (Color.blue);
        pathA.moveTo (xRf, yBf);
        for  (int i = 1; i <= 100; i++) {
            pathA.lineTo (xRf+i*xUnit, yBf - yUnit*(float)curveA[i]);
        }
        g.draw (pathA);

        GeneralPath pathB = new GeneralPath (GeneralPath.WIND_NON_ZERO);
        g.setPaint (curveColor);
        // The path starts at valueC because curveB[0] equals totalC.
        pathB.moveTo (xRf, yBf-(yUnit*valueC));
        for  (int i = 1; i <= 100; i++) {
            pathB.lineTo (xRf+i*xUnit, yBf - yUnit*(float)curveB[i]);
        }
        g.draw (pathB);

        GeneralPath pathSum = new GeneralPath (GeneralPath.WIND_NON_ZERO);
        g.setPaint (Color.lightGray);
        // The sum curve is drawn in up to two pieces so that the stretch above 100, the top of the
        // right plot, is left out. For example, if the sum exceeds 100 only for indexes 40 to 60,
        // then breakPt1 is 39, breakPt2 is 61, and the pieces cover 0–39 and 61–100. If it never
        // exceeds 100, breakPt1 stays 100 and the second search does not run.
        int breakPt1 = 100;
        for (int i = 1; i <= 100; i++) {
            if (curveSum[i] > 100.0) {
                breakPt1 = i - 1;
                break;
            }
        }
        // breakPt2 is the first index after breakPt1 where the sum drops back below 100. It stays
        // 101 if no such index exists, and then no second piece is drawn.
        int breakPt2 = 101;
        for (int i = breakPt1 + 1; i <= 100; i++) {
            if (curveSum[i] < 100.0) {
                breakPt2 = i;
                break;
            }
        }
        // The start point equals curveSum[0], which is totalC plus 0, so index 0 is never tested
        // against 100.
        pathSum.moveTo (xRf, yBf-(yUnit*valueC));
        for (int i = 1; i <= breakPt1; i++) {
            pathSum.lineTo (xRf+i*xUnit, yBf - yUnit*(float)curveSum[i]);
        }
        g.draw (pathSum);

        if (breakPt2 != 101) {
            pathSum.moveTo (xRf+(breakPt2*xUnit), yBf - yUnit*(float)curveSum[breakPt2]);
            for (int i = breakPt2+1; i <= 100; i++) {
                pathSum.lineTo (xRf+i*xUnit, yBf - yUnit*(float)curveSum[i]);
            }
        g.draw (pathSum);
        } 


        // These straight lines run between the end values. When hMix is 0 (valueA of 55), exp(0)
        // is 1 and the A, B and sum curves lie exactly on these lines.
        g.setPaint (Color.black);
        g.draw  (new Line2D.Float (xRf, yBf, xRf+pwf, yBf-yUnit*valueB));
        g.draw  (new Line2D.Float (xRf, yBf-(yUnit*valueC), xRf+pwf, yBf));
        g.setColor (Color.black);
        g.draw  (new Line2D.Float (xRf, yBf-(yUnit*valueC), xRf+pwf, yBf-yUnit*valueB));

        // A half-size font for the corner label. Its x position leaves half a label width of space
        // at the right edge.
        f = new Font (I.Strings.lookup (172), Font.BOLD, 1 + fontSize / 2);
        g.setFont (f);
        frc = g.getFontRenderContext();
        String s = I.Strings.lookup (342);
        labelBounds = f.getStringBounds (s, frc);
        int cwidthLabel = (int) labelBounds.getWidth();
        int cheightLabel = (int) labelBounds.getHeight();
        g.setPaint ( Color.black );
        g.drawString (s, width - 3*cwidthLabel/2, 2 * yMargin + cheightLabel);

        g.setRenderingHint  (RenderingHints.KEY_ANTIALIASING,
                             RenderingHints.VALUE_ANTIALIAS_OFF);

        // The finished image is passed back to the panel, which shows it from now on.
        plotPanel.setImage (buffer);
    }


    /**
     * Shows hMix, totalB and totalC as text in three positions across the strip, each about a
     * third of the width apart.
     */
    public final void paintValues ()
    {
        // Uses the same reuse-or-recreate rule for the image as paintPlot.
        Image buffer = valuesPanel.getImage();
        int           width  = valuesPanel.getSize().width;
        int           height = valuesPanel.getSize().height;
        if (buffer == null
                || width  != buffer.getWidth  (this)
                || height != buffer.getHeight (this))
        {
            valuesPanel.setImage (null);
            buffer = createImage (width, height);
        }

        Graphics2D g = (Graphics2D) buffer.getGraphics();

        Font                      f = new Font (I.Strings.lookup (172), Font.BOLD, fontSize);
        g.setFont (f);
        FontRenderContext       frc = g.getFontRenderContext();
        Rectangle2D            rect = f.getStringBounds (I.Strings.lookup (182), frc);
        int           cwidth = (int) rect.getWidth();
        int           cheight = (int) rect.getHeight();

        g.setRenderingHint  (RenderingHints.KEY_ANTIALIASING,
                             RenderingHints.VALUE_ANTIALIAS_ON);

        g.setPaint ( backgroundColor );
        g.fillRect (0, 0, width, height);

        // Adding a third of the text height to the half height roughly centres the baseline
        // vertically.
        int        x = cwidth / 2;
        int        y = height / 2 + cheight / 3;

        g.setPaint (Color.yellow);

        // Keeps at most one decimal in the locale's number format. For example, 2.37 shows as
        // "2.4" and 1.0 shows as "1".
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits (1);
        String str1 = nf.format (hMix);
        g.drawString (I.Strings.lookup (184) + str1 + I.Strings.lookup (209),
                 x + cwidth, y);

        String str2 = nf.format (totalB);
        g.drawString (I.Strings.lookup (392) + str2 + I.Strings.lookup (406),
                 x + width/3 + 5*cwidth, y);

        String str3 = nf.format (totalC);
        g.drawString (I.Strings.lookup (412) + str3 + I.Strings.lookup (406),
                 x + 2*width/3 + 5*cwidth, y);

        g.setRenderingHint  (RenderingHints.KEY_ANTIALIASING,
                             RenderingHints.VALUE_ANTIALIAS_OFF);

        valuesPanel.setImage (buffer);
    }


    /**
     * Centres the title string in titlePanel with a font 5/4 of the base size. It runs only for
     * variant 1, because that is the only case where titlePanel exists.
     */
    public final void paintTitle ()
    {
        Image buffer = titlePanel.getImage();
        int           width  = titlePanel.getSize().width;
        int           height = titlePanel.getSize().height;
        if (buffer == null
                || width  != buffer.getWidth(this)
                || height != buffer.getHeight(this))
        {
            titlePanel.setImage (null);
            buffer = createImage (width, height);
        }

        Graphics2D              g = (Graphics2D) buffer.getGraphics();
        Font                    f = new Font (I.Strings.lookup (172), Font.BOLD, 5*fontSize/4);
        g.setFont (f);
        FontRenderContext     frc = g.getFontRenderContext();
        Rectangle2D          rect = f.getStringBounds (title, frc);
        int                 cwidth = (int) rect.getWidth();
        int                cheight = (int) rect.getHeight();

        g.setRenderingHint  (RenderingHints.KEY_ANTIALIASING,
                             RenderingHints.VALUE_ANTIALIAS_ON);

        g.setPaint ( backgroundColor );
        g.fillRect (0, 0, width, height);

        // Half the measured string width is subtracted from the panel centre, so the text is
        // centred horizontally.
        int        x = width/2 - cwidth/2;
        int        y = height/2 + cheight/3;

        g.setPaint ( Color.yellow );
        g.drawString (title, x, y);

        g.setRenderingHint  (RenderingHints.KEY_ANTIALIASING,
                             RenderingHints.VALUE_ANTIALIAS_OFF);

        titlePanel.setImage (buffer);
    }


    /* reads the model values and computes the mixing curves */

    private final void computeCurves ()
    {
        // Each slider value is read from the model under the same looked-up key that labels that
        // slider.
        double RT;

        valueA       = model.get(I.Strings.lookup (348));
        valueB       = model.get(I.Strings.lookup (372));
        valueC       = model.get(I.Strings.lookup (382));

        // valueA is mapped so that 55 gives 0. For example, valueA 75 gives hMix (75-55)/10 = 2.0,
        // and valueA 45 gives -1.0.
        hMix         = ((double) valueA - 55.0) / 10.0;
        totalB       = valueB;
        totalC       = valueC;

        logValue     = model.get(I.Strings.lookup (28));

        // Zero when hMix is 0. In that case both exp factors below are 1 and the A and B curves
        // become straight lines.
        RT           = hMix/0.3/8.315;
        offset       = 1.7284805999999997;
        // Equals curveH[50], since hMix*0.5*0.5 = 0.25*hMix. With hMix 2.0 it is 0.5. The plot
        // uses it together with offset and gMix to place the curve labels.
        quarterH     = 0.25 * hMix;
        gMix         = quarterH - offset;

        // The end points are set directly because log(0) at x=0 or x=1 would give NaN. The end
        // values of curveA and curveB are the limits of their formulas: at x=1, curveA is totalB,
        // and at x=0, curveB is totalC.
        curveH[0]    = 0.0;
        curveTS[0]   = 0.0;
        curveH[100]  = 0.0;
        curveTS[100] = 0.0;
        curveA[0]    = 0.0;
        curveA[100]  = totalB;
        curveB[0]    = totalC;
        curveB[100]  = 0.0;
        curveSum[0]  = curveA[0] + curveB[0];
        curveSum[100] = curveA[100] + curveB[100];

        for (int i = 1; i < 100; i++) {
            double x = i / 100.0;
            double y = 1.0 - x;

            curveH[i] = hMix * x * y;
            // The entropy curve is symmetric in x and y, is positive everywhere inside the range
            // and is largest at the midpoint.
            curveTS[i] = -2.4941999999999998 * (x*Math.log(x) + y*Math.log(y));

            // Each term rises with its share x or y and is raised by exp(share^2*RT) when hMix is
            // positive. The sum can go above 100, which is why paintPlot splits that path.
            curveA[i] = x *totalB * Math.exp(y*y*RT);
            curveB[i] = y *totalC * Math.exp(x*x*RT);
            curveSum[i] = curveA[i] + curveB[i];
        }

        // This loop runs over all 101 indexes, after the main loop, so curveG also gets the end
        // values 0 - 0 = 0.
        for (int i = 0; i <= 100; i++) {
            curveG[i] = curveH[i] - curveTS[i];
        }
    }
}

/* end of class B */
