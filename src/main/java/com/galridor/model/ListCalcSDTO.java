package com.galridor.model;

/**
 * A saved area calculation; CommonUtils.callRemoveItem only needs the type.
 */
public class ListCalcSDTO {
}
