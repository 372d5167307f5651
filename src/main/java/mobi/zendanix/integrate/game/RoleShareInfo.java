/*
 * Plain public fields with no checks, filled in directly by the caller.
 */
package mobi.zendanix.integrate.game;

/**
 * 分享内容：标题、文案与链接。
 */
public class RoleShareInfo {
    public String title;
    public String content;
    public String url;
}
