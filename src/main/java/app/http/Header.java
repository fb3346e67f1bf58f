package app.http;

/**
 * 请求头
 */
public class Header {
    public String name; // 请求头名
    public String value; // 请求头值
    public boolean encoded = false;

    public Header(String name, String value) {
        this.name = name;
        this.value = value;
    }

    /**
     * 根据指定的name和value，构造相应的Header
     *
     * @param name    名称
     * @param value   参数值
     * @param encoded 是否已经被encode了
     */
    public Header(String name, String value, boolean encoded) {
        this.name = name;
        this.value = value;
        this.encoded = encoded;
    }

    /**
     * 获取HTTP Header的名称
     */
    public String getName() {
        return name;
    }

    /**
     * 获取HTTP Header的值
     */
    public String getValue() {
        return value;
    }

    /**
     * 获取header的编码状态
     */
    public boolean isEncoded() {
        return encoded;
    }
}
