/*
 * Empty marker type that ChooseImageAdapter returns for the tip slot shown after the add slot.
 */
package com.qihoo.lightqhsociaty.ui.adapter;

class MaxImageMarker {

}
