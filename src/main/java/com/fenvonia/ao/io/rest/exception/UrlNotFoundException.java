/*
 * A request failure with no fields or constructors of its own, for a URL that could not be found.
 */
package com.fenvonia.ao.io.rest.exception;

public class UrlNotFoundException extends BaseRequestException {

    private static final long serialVersionUID = -8778927196251438691L;

}
