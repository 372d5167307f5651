/*
 * A Button subclass that adds nothing; it has only the XML-inflation constructor, so it must be
 * created from layouts.
 */
package mobi.zendanix.integrate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * SDK 按钮。
 */
public class SmButton extends Button {
    public SmButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
