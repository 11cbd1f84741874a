/*
 * A connection whose two ends stay at fixed scene points, refreshed on request. fixAnchors reads
 * the current locations from a rectangular anchor on the source widget and a center anchor on the
 * target widget. It then installs new fixed anchors only for ends whose point differs from the
 * cached one. Until fixAnchors is first called, both ends sit at the scene origin.
 */
package it.valladex.netbeans.visual.widget;

import it.valladex.util.logging.Logger;

import java.awt.Point;

import javax.annotation.Nonnull;

import org.netbeans.api.visual.anchor.Anchor;
import org.netbeans.api.visual.anchor.AnchorFactory;
import org.netbeans.api.visual.widget.ConnectionWidget;
import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.Widget;

/***********************************************************************************************************************
 *
 * Netbeans Visual extensions.
 *
 **********************************************************************************************************************/
public abstract class ConnectingWidget extends ConnectionWidget
  {
    private final static String CLASS = ConnectingWidget.class.getName();

    private final static Logger logger = Logger.getLogger(CLASS);

    /**
     * Last source point installed by fixAnchors. It is null before the first call, and since
     * equals(null) is false, that first call always installs both anchors.
     */
    private Point sourcePointCache;

    private Point targetPointCache;

    @Nonnull
    private final Widget sourceWidget;

    @Nonnull
    private final Widget targetWidget;

    public ConnectingWidget (final @Nonnull Scene scene, final @Nonnull Widget sourceWidget, final @Nonnull Widget targetWidget)
      {
        super(scene);
        this.sourceWidget = sourceWidget;
        this.targetWidget = targetWidget;

        // Placeholder anchors at (0,0), used until fixAnchors computes real locations.
        setSourceAnchor(AnchorFactory.createFixedAnchor(new Point(0, 0)));
        setTargetAnchor(AnchorFactory.createFixedAnchor(new Point(0, 0)));
      }

    /*******************************************************************************************************************
     *
     * Computes the current anchor locations from the connected widgets and replaces the fixed anchors only when
     * a location has changed.
     *
     ******************************************************************************************************************/
    public void fixAnchors()
      {
        logger.fine("fixAnchors()");

        // These anchors are built anew on each call and only queried for a location; they are
        // never attached to this connection.
        final Point sourcePoint = createSourceAnchor().getRelatedSceneLocation();
        final Point targetPoint = createTargetAnchor().getRelatedSceneLocation();
        logger.finer(">>>> sourcePoint: %s vs %s", sourcePoint, sourcePointCache);
        logger.finer(">>>> targetPoint: %s vs %s", targetPoint, targetPointCache);

        // For example, if the target stays at (40,20) across two calls, the second call leaves the
        // existing anchor in place.
        if (!targetPoint.equals(targetPointCache))
          {
            targetPointCache = targetPoint;
            setTargetAnchor(AnchorFactory.createFixedAnchor(targetPoint));
          }

        if (!sourcePoint.equals(sourcePointCache))
          {
            sourcePointCache = sourcePoint;
            setSourceAnchor(AnchorFactory.createFixedAnchor(sourcePoint));
          }

        logger.finer(">>>> fixAnchors() done");
      }

    @Nonnull
    protected Anchor createTargetAnchor()
      {
        // Subclasses may override this to change how the target end is located.
        return AnchorFactory.createCenterAnchor(targetWidget);
      }

    @Nonnull
    protected Anchor createSourceAnchor()
      {
        // Subclasses may override this to change how the source end is located.
        return AnchorFactory.createRectangularAnchor(sourceWidget);
      }
  }
