/*
 * Base type for parsers that turn a raw response string into a T.
 */
package cn.callalin.bitauto.base.parser;

public abstract class JSONParser<T> {

    public abstract T parseData(String data);
}
