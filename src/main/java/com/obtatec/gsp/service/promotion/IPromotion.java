/*
 * Empty marker type for the promotion service.
 */
package com.obtatec.gsp.service.promotion;

public interface IPromotion {
    
}
