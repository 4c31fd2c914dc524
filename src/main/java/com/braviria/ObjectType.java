/*
 * Lists the kinds of scene objects: media, containers, text variants and interface controls.
 */
package com.braviria;

enum ObjectType {
    Image, MovieClip, Swf, Graph, Loader, Group,
    Text, RichText, InputText,
    Component, List, Label, Button, ComboBox, ProgressBar, Slider, ScrollBar,
}
