/*
 * Stand-in for the used-car SDK's list answer (outside code no registry serves).
 */
package apidata;

import java.util.List;

public class ListResult<T> {
    private final List<T> list;

    public ListResult(List<T> list) {
        this.list = list;
    }

    public List<T> getList() {
        return list;
    }
}
