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

/**
 *  This class plots enthalpy, entropy, and Gibbs energy for formation of
 *   solid solution from two elements as a function of both the enthalpy
 *   of formation (h in terms of kJ/mol) and the stable/metastable equilibrium
 *   temperature (T is temperature in on scale in which 0 = 273K, 100 = 358K).
 *
 */
public class MixingPlot extends JPanel implements Observer {

    //-------------------------------------------------------------------------
    // fields
    //-------------------------------------------------------------------------

    // Instance of Z containing control parameter values
    Z model;

    // Panel containing two adjustable sliders for plotting
    SliderPanel firstSlider;
    SliderPanel secondSlider;

    // Panel to hold plots and others to hold function values and title
    ImagePanel plotPanel;
    ImagePanel titlePanel;
    ImagePanel valuesPanel;

    // Plot to draw on plotPanel
    Image plotImage;

    // Title for plot
    String title;

    // Arrays of function values to draw in plot
    double[] enthalpy;
    /**
     * entropyTerm holds T·ΔS as a positive value in kJ/mol, so gibbs is enthalpy minus it.
     */
    double[] entropyTerm;
    double[] gibbs;
    /**
     * Both curves are temperatures in kelvin less 270, so 0 lies on the bottom axis of the
     * right-hand plot. lowerCurve is never below upperCurve, and the two meet only at index 50.
     */
    double[] lowerCurve;
    double[] upperCurve;

    // Computed plotting values based on Model parameters
    double hFactor;
    double tempK;
    /**
     * rtLn2 equals entropyTerm[50], hScale equals enthalpy[50] and dgScale equals gibbs[50]; they
     * place the curve labels at mid-curve height.
     */
    double rtLn2;
    double hScale;
    double dgScale;

    // Some color constants
    Color backgroundColor = new Color( 80,120, 80);
    Color gridColor = new Color(200,200,200);
    Color sliderColor = new Color(150,150,235);
    Color enthalpyColor = new Color(132,0,204);
    Color fillColor = new Color(255,180,180);

    // Model and other graphing constants
   int modelSetting; // See Z for description
   int fontSize;
   int extra;
   int titleMode;
   int hValue; // User's setting on h slider
   int tValue; // User's setting on T slider

    //-------------------------------------------------------------------------
    // constructors
    //-------------------------------------------------------------------------

    public MixingPlot (int modelSetting, int fontSize, int extra,
                       int titleMode, String title) {

        // store some parameters
        this.modelSetting = modelSetting;
        this.fontSize = fontSize;
        this.extra = extra;
        this.titleMode = titleMode;
        this.title = title;

        // initialize arrays of values to hold
        enthalpy = new double[101];
        entropyTerm = new double[101];
        gibbs = new double[101];
        lowerCurve = new double[101];
        upperCurve = new double[101];

        setBackground(Color.white);

        // create instance of model
        model = new Z(this.modelSetting);

        // add this as an observer
        model.addObserver(this);

        // put together the panel layout
        buildLayout();
    }

    //-------------------------------------------------------------------------
    // methods
    //-------------------------------------------------------------------------

    /**
     * This method uses GridBagLayout to arrange the panel's toplevel
     * JPanels: a title (optional), a MAC plot, a values readout, and two
     * sliders.
     */
    private final void buildLayout() {

        setBackground(Color.white);

        // Get a layout and constraints
        GridBagLayout layout = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();
        setLayout(layout);

        // If in title mode, put on the title panel above the plot panel
         if (titleMode == 1) {

            // common constraints for stretchy JPanels
            constraints.gridy = 0;
            constraints.gridx = 0;
            constraints.gridheight = 1;
            constraints.gridwidth = 2;
            constraints.weighty = 0.05;
            constraints.weightx = 1.0;
            constraints.fill = GridBagConstraints.BOTH;

            // create a title panel, add it to the layout and panel
            titlePanel = new ImagePanel();
            layout.setConstraints(titlePanel,constraints);
            add(titlePanel);
         }

        // plot panel
        constraints.gridx = 0;
        // Rows are offset by titleMode, so in title mode the plot starts at row 2. GridBagLayout
        // gives the empty row 1 no height.
        constraints.gridy = titleMode+1;
        constraints.gridheight = 1;
        constraints.gridwidth = 2;
        constraints.weightx = 1.0;
        // Weighty 1.0 against 0.05 for the title and values rows lets the plot absorb nearly all
        // extra height.
        constraints.weighty = 1.0;
        constraints.fill = GridBagConstraints.BOTH;
        plotPanel = new ImagePanel();
        layout.setConstraints(plotPanel,constraints);
        add(plotPanel);

        // values panel
        constraints.gridx = 0;
        constraints.gridy = titleMode+2;
        constraints.gridheight = 1;
        constraints.gridwidth = 2;
        constraints.weightx = 1.0;
        constraints.weighty = 0.05;
        constraints.fill = GridBagConstraints.BOTH;
        valuesPanel = new ImagePanel();
        layout.setConstraints(valuesPanel,constraints);
        add(valuesPanel);

        // common constraints for sliders
        constraints.gridy = titleMode+3;
        constraints.gridx = 0;
        constraints.gridheight = 1;
        constraints.gridwidth = 1;
        // weightx stays 1.0 and fill stays BOTH from the values panel, so the two slider columns
        // split the width evenly. Weighty 0 keeps the sliders at their preferred height.
        constraints.weighty = 0;

        // h slider
        firstSlider =
                new SliderPanel(model,I.Strings.lookup(348),sliderColor);
        layout.setConstraints(firstSlider,constraints);
        add(firstSlider);

        // temperature slider
        constraints.gridx = 1;
        // This key is read back in computeCurves as tValue; the two must stay identical.
        secondSlider =
                new SliderPanel(model,I.Strings.lookup(360),sliderColor);

        layout.setConstraints(secondSlider,constraints);
        add(secondSlider);
    }

    /**
     * This method responds to Model notification of a change in value by
     * computing data and redrawing the plot and values.
     *
     * @param  aModel  reference to the instance of Z that notified this
     * @param  arg  an object representing change in Model, ignored here
     */
    public final void update(Observable aModel, Object arg) {

        // Curves come first because every draw method reads the fields computeCurves sets.
        computeCurves();
        // titlePanel exists only in title mode, so drawTitle must not run otherwise.
        if (titleMode == 1) drawTitle();
        drawPlot();
        drawValues();
    }


    /** Method to draw all plot components based on computed data. */
    public final void drawPlot( ) {

        // If there is an image belonging to the plot panel, use it;
        // otherwise, create one
        plotImage = plotPanel.getImage();
        int W = plotPanel.getSize().width;
        int H = plotPanel.getSize().height;

        // createImage returns null while the panel is not displayable, so this must run only after
        // the panel is shown.
        if ((plotImage == null) || (W != plotImage.getWidth(this)) ||
            (H != plotImage.getHeight(this))) {
            // The old image is detached first so the panel never holds one of the previous size.
            plotPanel.setImage(null);
            plotImage = createImage(W,H);
        }
        Graphics2D g = (Graphics2D) plotImage.getGraphics();

        // Set a desired font
        Font axisLabels = new Font (I.Strings.lookup(172), Font.BOLD,
                                    fontSize);
        g.setFont(axisLabels);

        // Get the string dimensions in axisLabels font and a character's size
        FontRenderContext frc = g.getFontRenderContext();
        Rectangle2D bounds = axisLabels.getStringBounds(I.Strings.lookup(182),frc);
        int Wc = (int) bounds.getWidth();
        int Hc = (int) bounds.getHeight();

        // Allow enough room at the edges for axis labels etc.
        int leftGap = W/120;
        int rightGap = leftGap;
        int topGap = leftGap;
        int bottomGap = topGap;

        // compute the size of a single plot, given that we'll have two of them
        int plotWidth = W/2 - leftGap - 5*Wc;
        // One label height is reserved above and below the plot area; both plots share this
        // height.
        int plotHeight = H - topGap - bottomGap - 2*Hc;

        // Find scales to use for plots
        float deltah = ((float) plotHeight)/10.0F;
        // deltaZ is the height of one kJ/mol on the left plot, so with its origin at mid-height
        // that plot spans −2.5 to +2.5. deltah splits the height into ten grid rows and deltaT
        // splits the width into five columns of 20 index steps each.
        float deltaZ = ((float) plotHeight)/5.0F;
        float deltaT = ((float) plotWidth)/5.0F;
        // plotF maps index 0..100 across the plot width; plotG maps 0..100 kelvin above 270 onto
        // its height.
        float plotF = ((float) plotWidth/100);
        float plotG = ((float) plotHeight/100);
        // Paint background
        g.setPaint(backgroundColor);
        g.fillRect(0,0,W,H);

        // Paint white panel as background for this plot
        g.setPaint(Color.white);
        g.fillRect(leftGap,topGap,W-leftGap-rightGap,H-topGap-bottomGap);

        // Border white panel
        g.setPaint(Color.black);
        g.drawRect(leftGap,topGap,W-leftGap-rightGap,H-topGap-bottomGap);

        // Get the coordinates of the graphs' origins
        int yOrig =  plotHeight/2 + topGap + Hc;
        // yOrig sits at mid-height because the left curves can go negative. yOrigb is the bottom
        // edge, which both plots' grids share.
        int yOrigb =  plotHeight + topGap + Hc;
        int xOrig = leftGap + (5*Wc)/2;
        // This leaves 5.5 label widths between the plots. The right edge lands at W − leftGap −
        // 2·Wc, e.g. 1170 for W = 1200 and Wc = 10.
        int xOrigb = xOrig + (11*Wc)/2 + plotWidth;
        float yOrigf = (float) yOrig;
        float xOrigf = (float) xOrig;
        float yOrigfb = (float) yOrigb;
        float xOrigfb =  (float) xOrigb;

        // Set up a basic stroke for grid lines
        BasicStroke lWidth1 = new BasicStroke(1.0F);
        g.setStroke(lWidth1);
        g.setPaint(gridColor);

        // vertical and horizontal light grid lines on plot
        for (int i=0; i<=10; i++) {
            // Horizontal lines are measured up from the common bottom edge, so the left plot's
            // grid is drawn bottom-up as well. Its line at i = 5 falls on yOrig.
            g.draw(new Line2D.Float(xOrigf, yOrigfb-i*deltah, xOrigf+plotWidth,
                                     yOrigfb-i*deltah));
            g.draw(new Line2D.Float(xOrigfb, yOrigfb-i*deltah,
                                    xOrigfb+plotWidth,
                                    yOrigfb-i*deltah));
        }
        for (int i=0; i<=5; i++) {
            g.draw(new Line2D.Float(xOrigf+i*deltaT,
                                    yOrigfb-plotHeight,xOrigf+i*deltaT,
                                    yOrigfb));
            g.draw(new Line2D.Float(xOrigfb+i*deltaT,
                                    yOrigfb-plotHeight,xOrigfb+i*deltaT,
                                    yOrigfb));
        }

        // Paint black border around plotted region
        BasicStroke lWidth2 = new BasicStroke(2.0F);
        g.setStroke(lWidth2);
        g.setPaint(Color.black);
        // The left plot's horizontal axis runs through its mid-height origin; the right plot's
        // axis runs along its bottom.
        g.draw(new Line2D.Float(xOrigf,yOrigf,xOrigf+plotWidth,yOrigf));
        g.draw(new Line2D.Float(xOrigfb,yOrigfb,xOrigfb+plotWidth,yOrigfb));
        g.draw(new Line2D.Float(xOrigf,yOrigfb-plotHeight,xOrigf,yOrigfb));
        g.draw(new Line2D.Float(xOrigfb,yOrigfb-plotHeight,xOrigfb,yOrigfb));
        g.draw(new Line2D.Float(xOrigf+plotWidth,yOrigfb-plotHeight,
                               xOrigf+plotWidth, yOrigfb));
        g.draw(new Line2D.Float(xOrigfb+plotWidth,yOrigfb-plotHeight,
                               xOrigfb+plotWidth, yOrigfb));

        // tick marks
        for (int i=0; i<=10; i++) {
            g.draw(new Line2D.Float(xOrigf,yOrigfb-i*deltah,
                                    xOrigf+3.0F,yOrigfb-i*deltah));
            g.draw(new Line2D.Float(xOrigfb,yOrigfb-i*deltah,
                                    xOrigfb+3.0F,yOrigfb-i*deltah));
            g.draw(new Line2D.Float(xOrigf+plotWidth-3.0F,
                                    yOrigfb-i*deltah,
                                    xOrigf+plotWidth,yOrigfb-i*deltah));
            g.draw(new Line2D.Float(xOrigfb+plotWidth-3.0F,
                                    yOrigfb-i*deltah,
                                    xOrigfb+plotWidth,yOrigfb-i*deltah));
        }
        for (int i=0; i<=5; i++) {
            g.draw(new Line2D.Float(xOrigf+i*deltaT,yOrigf,xOrigf+i*deltaT,
                                   yOrigf - 3.0F));
            g.draw(new Line2D.Float(xOrigfb+i*deltaT,yOrigfb,
                                   xOrigfb+i*deltaT,yOrigfb -
                                               3.0F));
        }

        // now label the plots, using anti-aliasing
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                           RenderingHints.VALUE_ANTIALIAS_ON);
        // Anti-aliasing comes on only after the grid and borders, so those thin lines stay crisp.
        g.setPaint(Color.black);
        g.drawString(I.Strings.lookup(182),
                         xOrig+Wc,yOrig+Hc);
        g.drawString(I.Strings.lookup(235),
                         xOrig+plotWidth/2-Wc,yOrig+Hc);
        g.drawString(I.Strings.lookup(239),
                         xOrig+plotWidth-10*Wc,yOrig-3*Hc/4);
        g.drawString(I.Strings.lookup(241),
                         xOrig+plotWidth-9*Wc,yOrig-Hc/4);
        g.drawString(I.Strings.lookup(243),
                         xOrig+plotWidth-3*Wc,yOrig+Hc);
        g.drawString(I.Strings.lookup(182),
                         xOrigb,yOrigb+7*Hc/8);
        g.drawString(I.Strings.lookup(235),
                         xOrigb+plotWidth/2-Wc,yOrigb+7*Hc/8);
        g.drawString(I.Strings.lookup(239),
                         xOrigb+plotWidth-3*Wc,yOrigb-3*Hc/4);
        g.drawString(I.Strings.lookup(241),
                         xOrigb+plotWidth-2*Wc,yOrigb-Hc/4);
        g.drawString(I.Strings.lookup(243),
                         xOrigb+plotWidth-Wc,yOrigb+7*Hc/8);

        g.drawString(I.Strings.lookup(247),
                         xOrig-3*Wc/2,yOrig-4*plotHeight/10+Hc/4);
        g.drawString(I.Strings.lookup(249),
                         xOrig-3*Wc/2,yOrig-2*plotHeight/10+Hc/4);
        g.drawString(I.Strings.lookup(182),
                         xOrig-3*Wc/2,yOrig+Hc/4);
        g.drawString(I.Strings.lookup(251),
                         xOrig+Wc,2*topGap+2*Hc);
        g.drawString(I.Strings.lookup(258),
                         xOrig-5*Wc/2,yOrig+2*plotHeight/10+Hc/4);
        g.drawString(I.Strings.lookup(262),
                         xOrig-5*Wc/2,yOrig+4*plotHeight/10+Hc/4);
        g.drawString(I.Strings.lookup(266),
                         xOrigb+Wc,2*topGap+2*Hc);

        g.drawString(I.Strings.lookup(270),
                         xOrigb-7*Wc/2,yOrigb-plotHeight+Hc/4);
        g.drawString(I.Strings.lookup(274),
                         xOrigb-7*Wc/2,yOrigb-8*plotHeight/10+Hc/4);
        g.drawString(I.Strings.lookup(278),
                         xOrigb-7*Wc/2,yOrigb-6*plotHeight/10+Hc/4);
        g.drawString(I.Strings.lookup(282),
                         xOrigb-7*Wc/2,yOrigb-4*plotHeight/10+Hc/4);
        g.drawString(I.Strings.lookup(286),
                         xOrigb-7*Wc/2,yOrigb-2*plotHeight/10+Hc/4);
        g.drawString(I.Strings.lookup(290),
                         xOrigb-7*Wc/2,yOrigb+Hc/4);


        // some extra labeling
        g.setPaint(enthalpyColor);
        // Label heights mirror the curves at index 50: deltaZ·enthalpy[50] = plotHeight·hScale/5,
        // and likewise for rtLn2 and entropyTerm[50].
        g.drawString("\u0394H(mixing)",
                          xOrig+plotWidth/2-5*Wc,
                          yOrig-(int)(plotHeight*hScale/5.0)+
                          3*Hc/2);
        g.setPaint(Color.red);
        g.drawString("T\u0394S(mixing)",
                          xOrig+plotWidth/2-5*Wc,
                          yOrig-(int)(plotHeight*rtLn2/5.0)-Hc/2);

        // label for Delta G, moved up if it would fall below the lower plot
        g.setPaint(Color.blue);
        // The factor 3 matches the ΔG curve, which is drawn at three times deltaZ.
        int temp = yOrig-(int)(3.0*plotHeight*dgScale/5.0)+
                          3*Hc/2;
        if (temp > yOrigb) {
            temp = temp - 5*Hc/2;
        }
        g.drawString("3\u0394G(mixing)",
                         xOrig+plotWidth/2-5*Wc,temp);

        // graph the enthalpy formation piece of the plot
        GeneralPath enthalpies = new GeneralPath(GeneralPath.WIND_NON_ZERO);
        g.setPaint(enthalpyColor);
        // Index 0 is always 0 for all three curves, so each path starts at the origin and the loop
        // begins at 1.
        enthalpies.moveTo(xOrigf,yOrigf);
        for (int i=1; i<=100; i++) {
            enthalpies.lineTo(xOrigf+i*plotF,
                                    yOrigf-deltaZ*((float)enthalpy[i]));
        }
        g.draw(enthalpies);

        // graph the TDelta S piece
        GeneralPath entropies = new GeneralPath(GeneralPath.WIND_NON_ZERO);
        g.setPaint(Color.red);
        entropies.moveTo(xOrigf,yOrigf);
        for (int i=1; i<=100; i++) {
            entropies.lineTo(xOrigf+i*plotF,
                                   yOrigf-deltaZ*((float)entropyTerm[i]));
        }

        g.draw(entropies);

        // graph the Delta G piece
        GeneralPath DelGs = new GeneralPath(GeneralPath.WIND_NON_ZERO);
        g.setPaint(Color.blue);
        // ΔG is plotted at three times the scale of the other two curves, matching its "3ΔG"
        // label.
        DelGs.moveTo(xOrigf,yOrigf);
        for (int i=1; i<=100; i++) {
            // If the gibbs value is below -5, skip the segment to this point
             if (gibbs[i] < -5) {
                DelGs.moveTo(xOrigf+i*plotF,
                                   yOrigf-3*deltaZ*((float)gibbs[i]));
            } else {
                DelGs.lineTo(xOrigf+i*plotF,
                                   yOrigf-3*deltaZ*((float)gibbs[i]));
            }
            g.draw(DelGs);
        }


        // MAC plot... regular fill on upper part of energy plot, pinkish fill on
        //  MAC region.  Need to begin by setting up to plot lower curve in blue
        // and upper curve in black

        // Set up for drawing the MAC plot
        GeneralPath unfilled = new GeneralPath(GeneralPath.WIND_NON_ZERO);
        g.setPaint(Color.black);

        // Use basic stroke (1) for borders
        g.setStroke(lWidth1);

        // Figure out what range the upper curve is defined for
        int upperStart = 0;
        int upperEnd = 100;
        for (int i=1; i<=100; i++) {

            // detect when we exceed the 0 value
            if (upperCurve[i] > 0) {
                upperStart = i;
                upperEnd = 100 - i;
                break;
            }
        }

        // Figure out what range the lower curve is defined for
        int lowerStart = 0;
        int lowerEnd = 100;
        for (int i=1; i<=100; i++) {

            // detect when we exceed the 0 value
            if ( lowerCurve[i] > 0) {
                lowerStart = i;
                lowerEnd = 100 - i;
                break;
            }
        }

        // fill appropriate region of the upper part of the energy
        // plot
        g.setStroke(lWidth1);

        // begin polygon at left endpoint
        unfilled.moveTo(xOrigfb+lowerStart*plotF,yOrigfb);

        // move up lower curve
        for (int i=lowerStart; i<=50; i++) {
            // The left band runs up lowerCurve to the meeting point at 50, back down upperCurve,
            // then along the axis to close.
            unfilled.lineTo(xOrigfb+i*plotF,
                                 yOrigfb-plotG*((float)lowerCurve[i]));
        }

         // move down upper curve
        for (int i=50; i>=upperStart; i--) {
            unfilled.lineTo(xOrigfb+i*plotF,
                                 yOrigfb-plotG*((float)upperCurve[i]));
        }

        // return to left end

        unfilled.lineTo(xOrigfb+upperStart*plotF,yOrigfb);

        // close path, paint, and border this fill path
        unfilled.closePath();
        g.setPaint(fillColor);
        g.fill(unfilled);
        g.setPaint(Color.black);
        g.draw(unfilled);

        // second region, added to the same path
        g.setStroke(lWidth1);

        // begin polygon at right endpoint
        unfilled.moveTo(xOrigfb+lowerEnd*plotF,yOrigfb);

        // move up lower curve -- leaving out the middle
        for (int i=lowerEnd; i>=50; i--) {
            unfilled.lineTo(xOrigfb+i*plotF,
                                 yOrigfb-plotG*((float)lowerCurve[i]));
        }

         // move down upper curve, still leaving out the middle
        for (int i=50; i<=upperEnd; i++) {
            unfilled.lineTo(xOrigfb+i*plotF,
                                 yOrigfb-plotG*((float)upperCurve[i]));
        }

        // return to right end

        unfilled.lineTo(xOrigfb+upperEnd*plotF,yOrigfb);

        // close path, paint, and border the fill path
        unfilled.closePath();
        // unfilled still holds the left band, so this fill and border repaint it in the same
        // colours along with the right band.
        g.setPaint(fillColor);
        g.fill(unfilled);
        g.setPaint(Color.black);
        g.draw(unfilled);

        // add the whole upper curve to the path and draw it
        unfilled.moveTo(xOrigfb+upperStart*plotF,yOrigfb);
        // The whole upper curve is then stroked in black over both bands.
        for (int i=upperStart; i<=upperEnd; i++) {
            unfilled.lineTo(xOrigfb+i*plotF,
                                 yOrigfb-plotG*((float)upperCurve[i]));
        }
        unfilled.lineTo(xOrigfb+upperEnd*plotF,yOrigfb);
        g.draw(unfilled);


        // now plot solidus curve (lower one... blue)
        GeneralPath upperPlot = new GeneralPath(GeneralPath.WIND_NON_ZERO);
        // The lower curve is drawn last at 2-pixel width so it sits on top of the fill borders.
        g.setPaint(Color.blue);
        g.setStroke(lWidth2);

        // move to left end of plot
        upperPlot.moveTo(xOrigfb+lowerStart*plotF,yOrigfb);

        // follow the lower curve
        for (int i=lowerStart; i<=lowerEnd; i++) {
            upperPlot.lineTo(xOrigfb+i*plotF,
                                 yOrigfb-plotG*((float)lowerCurve[i]));
        }

        // move back to right end of plot
        upperPlot.lineTo(xOrigfb+lowerEnd*plotF,yOrigfb);
        g.draw(upperPlot);

        // A little description of the MAC miscibility gaps
        g.setPaint(Color.black);
        g.drawString(I.Strings.lookup(294),
                          xOrigb+12*Wc,yOrigb-Hc/2);
        g.drawString(I.Strings.lookup(309),
                          xOrigb+12*Wc,2*topGap+2*Hc);

        g.setPaint(fillColor);
        g.drawString(I.Strings.lookup(324),
                      xOrigb+12*Wc,2*topGap+3*Hc);

        // temperature indicator on the MAC plot
        g.setPaint(Color.black);
        // tempK − 270 over 100 uses the same offset and scale as the curves, e.g. 273 K lies 3% of
        // the height up and 358 K lies 88%.
        Line2D.Float Tample = new Line2D.Float(xOrigfb,
                                yOrigfb-plotHeight*((float)tempK-270.0F)/(100.0F),
                                xOrigfb+plotWidth,
                                yOrigfb-plotHeight*((float)tempK-270.0F)/(100.0F));
        g.setStroke(lWidth1);
        g.draw(Tample);

        // Put on a small label in the top right corner
        Font description = new Font (I.Strings.lookup(172), Font.BOLD,
                                    1 + fontSize/2);
        // Adding 1 keeps the size at least 1 for tiny fontSize values; 16 gives 9.
        g.setFont(description);

        // Get the string dimensions in description font
        frc = g.getFontRenderContext();
        String note = I.Strings.lookup(342);
        bounds = description.getStringBounds(note,frc);
        // From here Wc and Hc measure the note, not the axis-label string, so any drawing that
        // needs the axis-label metrics must stay above this.
        Wc = (int) bounds.getWidth();
        Hc = (int) bounds.getHeight();

        // paint label on basis of string dimensions and insets
        g.setPaint(Color.black);
        // The note's right edge lands Wc/2 inside the panel's right edge.
        g.drawString(note,W-3*Wc/2,2*topGap+Hc);

        // turn off anti-aliasing
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                           RenderingHints.VALUE_ANTIALIAS_OFF);

        // cause the paint of the off-screen workspace to occur
        plotPanel.setImage(plotImage);
    }

    /** This method draws the enthalpy and absolute temp readout */
    public final void drawValues() {

        // If there is an image belonging to the values panel, use it;
        // otherwise, create one
        Image offScrImage = valuesPanel.getImage();
        int W = valuesPanel.getSize().width;
        int H = valuesPanel.getSize().height;

        if ((offScrImage == null) || (W != offScrImage.getWidth(this)) ||
            (H != offScrImage.getHeight(this))) {
            valuesPanel.setImage(null);
            offScrImage = createImage(W,H);
        }

        Graphics2D g = (Graphics2D) offScrImage.getGraphics();

        // Set a desired font
        Font axisLabels = new Font (I.Strings.lookup(172), Font.BOLD,
                                    fontSize);
        g.setFont(axisLabels);

        // Get the string dimensions in axisLabels font and a character's size
        FontRenderContext frc = g.getFontRenderContext();
        Rectangle2D bounds = axisLabels.getStringBounds(I.Strings.lookup(182),frc);
        int Wc = (int) bounds.getWidth();
        int Hc = (int) bounds.getHeight();

        // turn on anti-aliasing
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                           RenderingHints.VALUE_ANTIALIAS_ON);

        // Paint background
        g.setPaint(backgroundColor);
        g.fillRect(0,0,W,H);


        // Get the characteristic value readings
        int xOrig = Wc/2;
        // A baseline a third of a text height below the middle makes the text look vertically
        // centred.
        int yOrig =  H/2 + Hc/3;
        g.setPaint(Color.yellow);
        NumberFormat nf = NumberFormat.getNumberInstance();
        // One decimal place, e.g. hFactor 5.2556 (hValue 50) shows as 5.3 and tempK 281.5 (tValue
        // 10) shows as 281.5.
        nf.setMaximumFractionDigits(1);
        String temp = nf.format(hFactor);
        g.drawString(I.Strings.lookup(184) +
                         temp +
                         I.Strings.lookup(209),xOrig+W/10,yOrig);
        temp = nf.format((tempK));
        g.drawString(I.Strings.lookup(217) +
                         temp +
                         I.Strings.lookup(232),xOrig+2*W/3,yOrig);

        // turn off anti-aliasing
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                           RenderingHints.VALUE_ANTIALIAS_OFF);

        // cause the paint of the off-screen workspace to occur
        valuesPanel.setImage(offScrImage);
    }


    /** This method draws the title if in that operating mode */
    public final void drawTitle() {

        // If there is an image belonging to the title panel, use it;
        // otherwise, create one
        Image offScrImage = titlePanel.getImage();
        int W = titlePanel.getSize().width;
        int H = titlePanel.getSize().height;

        if ((offScrImage == null) || (W != offScrImage.getWidth(this)) ||
            (H != offScrImage.getHeight(this))) {
            titlePanel.setImage(null);
            offScrImage = createImage(W,H);
        }

        Graphics2D g = (Graphics2D) offScrImage.getGraphics();

        // Set a desired font
        Font axisLabels = new Font (I.Strings.lookup(172), Font.BOLD,
                                    5*fontSize/4);
        // The title is a quarter larger than the axis labels, e.g. 20 when fontSize is 16.
        g.setFont(axisLabels);

        // Get the string dimensions of the title in axisLabels font
        FontRenderContext frc = g.getFontRenderContext();
        Rectangle2D bounds = axisLabels.getStringBounds(title,frc);
        int Wc = (int) bounds.getWidth();
        int Hc = (int) bounds.getHeight();

        // turn on anti-aliasing for big letters
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                           RenderingHints.VALUE_ANTIALIAS_ON);

        // Paint background
        g.setPaint(backgroundColor);
        g.fillRect(0,0,W,H);


        // Put title in appropriate place
        int xOrig = W/2 - Wc/2;
        int yOrig =  H/2 + Hc/3;
        g.setPaint(Color.yellow);
        g.drawString(title,xOrig,yOrig);

        // turn off anti-aliasing
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                           RenderingHints.VALUE_ANTIALIAS_OFF);

        // cause the paint of the off-screen workspace to occur
        titlePanel.setImage(offScrImage);
    }


    /** This method computes the data values for plotting */
    private final void computeCurves() {

        // Get the current slider values
        hValue = model.get(I.Strings.lookup(348));
        // hValue 0..100 maps hFactor from 4.7 to about 5.81 kJ/mol; tValue 0..100 maps tempK from
        // 273 to 358.
        tValue = model.get(I.Strings.lookup(360));

        // Do nontrivial arithmetic to make sensible readings
        hFactor = 10*hValue/900.0 + 4.7;
        tempK =  85*tValue/100.0 + 273;
        // This is R·T·ln 2 in kJ/mol, e.g. 1.57 at 273 K and 2.06 at 358 K. It equals
        // entropyTerm[50].
        rtLn2 = (tempK)*8.314*(.693)/(1000.0);
        // x(1−x) is 0.25 at x = 0.5, so hScale is enthalpy[50] and dgScale is gibbs[50].
        hScale = hFactor*.25;
        dgScale = hScale - rtLn2;


        // First, compute ideal mixing component
        entropyTerm[0] = 0;
        // The endpoints are set directly because x·ln x evaluates to NaN at x = 0 in floating
        // point, while its limit is 0.
        entropyTerm[100] = 0;
        for (int i=1; i<100; i++) {
            double atFrac = ((double) i)/100.0;
            double oneMatFrac = 1 - atFrac;
            entropyTerm[i] = -(tempK)*(8.314)*
                (atFrac*Math.log(atFrac) +
                 oneMatFrac*Math.log(oneMatFrac))/(1000.0);
        }

        // Now compute the enthalpy term and the MAC plot curves
        for (int i=0; i <= 100; i++) {

            // get the atomic fractions for first component
            double atFrac = ((double) i)/100.0;
            double oneMinAtFrac = 1 - atFrac;

            // enthalpy term
            enthalpy[i] = hFactor*atFrac*oneMinAtFrac;

            // need for lower curve for MAC plot
            double factor1 = (atFrac - 0.5)*(atFrac - 0.5);
            // factor1 is (x − 0.5)², which is 0 at the centre and 0.25 at either end.
            double factor2 = factor1*factor1;
            // After scaling, this is hFactor·500/8.314 − 270 at x = 0.5 (12.6 at hFactor 4.7) and
            // about −144.6 at x = 0 or 1. upperCurve reaches the same centre value, since
            // 2000·0.25 = 500·1.
            lowerCurve[i] = 0.5 - 0.6*factor1 - 0.8*factor2 -
                                     5*factor2*factor1;

            // scale and offset
            lowerCurve[i] = lowerCurve[i]*hFactor*1000.0/(8.314)
                            - 270.0;

            // need for upper curve for MAC plot
            upperCurve[i] = hFactor*2000*atFrac*oneMinAtFrac/(8.314)
                            - 270.0;
        }

        // Combine to get the desired Gibbs energy plot
        for (int i=0; i<=100; i++) {
            // ΔG = ΔH − TΔS, with entropyTerm already holding TΔS as a positive value.
            gibbs[i] = enthalpy[i] - entropyTerm[i];
        }
    }
}
