/*
 * Checks, on the AWT event thread, that a ConnectingWidget's anchors sit at the centers of its two
 * widgets after fixAnchors, and that they follow the target once it moves.
 */
package it.valladex.netbeans.visual.widget;

import java.awt.EventQueue;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.lang.reflect.InvocationTargetException;

import org.junit.Test;
import org.netbeans.api.visual.widget.LayerWidget;
import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.Widget;

import static org.junit.Assert.assertEquals;

public class ConnectingWidgetTest
  {
    @Test
    public void fixAnchorsMustFollowTheConnectedWidgets()
      throws Throwable
      {
        try
          {
            EventQueue.invokeAndWait(ConnectingWidgetTest::checkAnchors);
          }
        catch (InvocationTargetException e)
          {
            // Rethrows the real cause, such as an AssertionError, instead of the wrapper from
            // invokeAndWait.
            throw e.getCause();
          }
      }

    private static void checkAnchors()
      {
        final Scene scene = new Scene();
        final LayerWidget layer = new LayerWidget(scene);
        scene.addChild(layer);
        final Widget source = createWidget(scene, layer, 10, 10);
        final Widget target = createWidget(scene, layer, 100, 50);
        final ConnectingWidget connection = new ConnectingWidget(scene, source, target) { };
        layer.addChild(connection);
        // An offscreen image supplies the Graphics2D that validate needs without showing the scene
        // in a view.
        final Graphics2D graphics = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB).createGraphics();

        // Lays out the widgets at their preferred locations and bounds.
        scene.validate(graphics);
        connection.fixAnchors();
        // Each widget is 20 by 20, so its center is its location plus 10: (10,10) gives (20,20)
        // and (100,50) gives (110,60).
        assertEquals(new Point(20, 20), connection.getSourceAnchor().getRelatedSceneLocation());
        assertEquals(new Point(110, 60), connection.getTargetAnchor().getRelatedSceneLocation());

        target.setPreferredLocation(new Point(200, 150));
        scene.validate(graphics);
        connection.fixAnchors();
        assertEquals(new Point(20, 20), connection.getSourceAnchor().getRelatedSceneLocation());
        // After the target moves to (200,150) and the scene is laid out again, its anchor is
        // (210,160), while the source's stays at (20,20).
        assertEquals(new Point(210, 160), connection.getTargetAnchor().getRelatedSceneLocation());
      }

    private static Widget createWidget (final Scene scene, final LayerWidget layer, final int x, final int y)
      {
        final Widget widget = new Widget(scene);
        widget.setPreferredBounds(new Rectangle(0, 0, 20, 20));
        widget.setPreferredLocation(new Point(x, y));
        layer.addChild(widget);
        return widget;
      }
  }
