/*
 * Empty marker type that ChooseImageAdapter returns for the add-image slot, so ImagePreviewHolder
 * can pick that slot's view by type.
 */
package com.qihoo.lightqhsociaty.ui.adapter;

class AddImageMarker {

}
