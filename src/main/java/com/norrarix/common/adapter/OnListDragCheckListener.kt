package com.norrarix.common.adapter

/**
 * Marker interface with no members. Implementers only take on the type.
 */
interface OnListDragCheckListener
