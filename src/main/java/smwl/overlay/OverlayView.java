/*
 * Shows and hides a view by adding it to, and removing it from, the window manager as a
 * full-screen application window. The inherited shown flag keeps repeated show or hide calls from
 * adding or removing the view twice. Subclasses run their own setup and teardown through onShow
 * and onHide. Any exception is caught and printed.
 */
package smwl.overlay;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;

public abstract class OverlayView extends BaseOverlayView
{

    public OverlayView( Context context )
    {
        super( context );
    }


    public void hide()
    {
        try
        {
            // onHide runs while the view is still attached. If removeView throws, shown stays
            // true.
            if ( shown )
            {
                onHide();

                setVisibility( GONE );
                WindowManager wm = (WindowManager) getContext().getSystemService( Context.WINDOW_SERVICE );
                wm.removeView( this );

                shown = false;
            }
        } catch ( Exception e )
        {
            e.printStackTrace();
        }
    }


    public void show()
    {
        try
        {
            // The order is add the view, call onShow, make it visible, then set shown. If addView
            // throws, shown stays false, so a later show tries again.
            if ( !shown )
            {
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
                params.format = PixelFormat.RGBA_8888;
                params.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
                params.gravity = Gravity.CENTER;
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.MATCH_PARENT;

                // The cutout mode field exists only from API 28. With short-edges mode, the
                // overlay can extend into a notch on the short edges.
                if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.P )
                {
                    params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                }

                WindowManager wm = (WindowManager) getContext().getSystemService( Context.WINDOW_SERVICE );
                wm.addView( this, params );

                onShow();

                setVisibility( VISIBLE );

                shown = true;
            }
        } catch ( Exception e )
        {
            e.printStackTrace();
        }
    }

}
