// Stand-in for the reference that an event's entry is made for.
package viewref

class ViewRef
