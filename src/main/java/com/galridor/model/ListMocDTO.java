package com.galridor.model;

/**
 * A saved list of marks; CommonUtils.callRemoveListMoc only needs the type.
 */
public class ListMocDTO {
}
