/*
 * Generic order reply: Gson reads code, puts msg into message through SerializedName, and reads
 * data as the subclass's type D.
 */
package mobi.zendanix.integrate.object;

import com.google.gson.annotations.SerializedName;

/**
 * 计费服务器下单回复：code、msg 与各渠道自己的 data。
 */
public class OrderBean<D> {
    private int code;
    @SerializedName("msg")
    private String message;
    private D data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public D getData() {
        return data;
    }
}
