package sdktest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import demo.JSBridge;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;

import smwl.util.PrefsStore;
import standin.StandInServer;

/** The login dialog's entries: OtherLoginTypeLayout.setPage's removals and the emulator flags. */
public class LoginRulesTest extends HostTest {

    @Override
    protected void configure(StandInServer server) {
        server.init.simulator_config.guestStatus = "0";
        server.init.simulator_config.mgStatus = "0";
        server.init.simulator_config.leadCodeStatus = "0";
        server.init.signTypes += ",google"; // also a default entry: page 100 drops it all the same
    }

    private static List<String> grid(Dialog login) {
        ViewGroup grid = (ViewGroup) view(login, "gl_other_login_type_container");
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(login.getContext().getResources().getResourceEntryName(grid.getChildAt(i).getId()));
        }
        return names;
    }

    @Test
    public void pageRemovalsAndEmulatorFlags() {
        // page 100 drops Google, email and mg (they have their own bars); the configured types stay in order
        JSBridge.login("");
        idle();
        Dialog login = dialog();
        assertEquals(List.of("btn_fb_login", "btn_line_login", "btn_twitter_login", "btn_yahoo_login",
                "btn_leadcode_login", "btn_naver_login", "btn_huawei_login"), grid(login));
        // not an emulator: the "sim" statuses of 0 hide nothing
        assertEquals(View.VISIBLE, view(login, "ll_guest").getVisibility());
        assertEquals(View.VISIBLE, view(login, "lay_mg_max_login_mode").getVisibility());
        click(login, "iv_top_right_base");

        // an emulator: guest, mg and lead code go, as the init data's simulator_config says
        PrefsStore.getInstance().putString(activity, "sim", "emulator_result", "1");
        JSBridge.login("");
        idle();
        login = dialog();
        assertEquals(List.of("btn_fb_login", "btn_line_login", "btn_twitter_login", "btn_yahoo_login",
                "btn_naver_login", "btn_huawei_login"), grid(login));
        assertEquals(View.GONE, view(login, "ll_guest").getVisibility());
        assertEquals(View.GONE, view(login, "lay_mg_max_login_mode").getVisibility());
        assertTrue(login.isShowing());
    }

    /** A screen too narrow for one 44dp cell: the grid still lists the entries, in one column. */
    @Test
    @Config(qualifiers = "w60dp-h400dp")
    public void narrowGridHasOneColumn() {
        JSBridge.login("");
        idle();
        GridLayout grid = (GridLayout) view(dialog(), "gl_other_login_type_container");
        assertEquals(1, grid.getColumnCount());
        assertEquals(7, grid.getChildCount());
    }
}
