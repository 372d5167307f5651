package smwl.util;

/**
 * 奖励令牌。
 */
public class TokenUtil {
    public static String create(String input) {
        // TODO(skeleton)
        return input;
    }
}
