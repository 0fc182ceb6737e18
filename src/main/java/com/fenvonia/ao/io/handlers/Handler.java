package com.fenvonia.ao.io.handlers;

import com.fenvonia.ao.io.rest.exception.CancelRequestException;

/**
 * Interface specifying an API responses data parser. Generally, implementers
 * will process the data in a fashion that the data will be saved to the
 * database. So implementers can either operate on this data directly, e.g.
 * writing directly to the content provider, or to in some other fashion first
 * then hand it over to e.g. some other content provider class.
 * 
 * 
 * @param <T>
 *            Data model depending on the operation used.
 *
 */
public interface Handler<T> {
	
	/**
	 * Starts the parsing of the input data.
	 * 
	 * @param result
	 *            data to parse
	 */
	void parseAndApply(T result) throws CancelRequestException;
}
