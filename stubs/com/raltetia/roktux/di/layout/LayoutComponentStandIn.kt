// Stand-in for the Rokt SDK's layout dependency component (vendor SDK, renamed; not in the tree).
package com.raltetia.roktux.di.layout

interface LayoutComponent
