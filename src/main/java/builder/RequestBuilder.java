/*
 * Generic factory interface whose build returns a Request of the given type.
 */
package builder;

import request.Request;

/**
 * Builds one request of the community's request builders.
 */
public interface RequestBuilder<T> {

    Request<T> build();
}
