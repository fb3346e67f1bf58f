/*
 * Stand-in for the used-car SDK's page of a list request (outside code no registry serves): a new
 * one asks for the first page.
 */
package apidata;

public class PageQuery {
}
