package com.prilevel.arsys.goat.fieldgraph.visitor.html;

import com.prilevel.arsys.goat.field.FieldGraph;
import com.prilevel.arsys.goat.intf.field.emit.IEmitterFactory;
import com.prilevel.arsys.share.JSWriter;

/**
 * Writes the field IDs of system fields in the graph as JS properties, one property per qualifying
 * node.
 */
public class JSSystemFieldGraphVisitor extends BaseJSFieldGraphVisitor
{
  /**
   * Constructor
   * 
   * @param jw the JS code writing object
   * @param emitterFactory the fieldEmitter factory
   */
  public JSSystemFieldGraphVisitor(JSWriter jw, IEmitterFactory emitterFactory)
  {
    super(jw, emitterFactory);
  }

  public void visitBeforeChildren(FieldGraph.Node n)
  {
    //
    // Write all the System nodes into the JS web app page definition.
    //
    if (n.mParent != null)
    // The root node is skipped
    {
      // Nodes whose emit mode is 2 are skipped, along with their system field.
      if (n.getEmitMode() != 2)
      {
        if (n.mField.isSystemField() == true)
        {
          // The ID is converted to a string because the writer takes the property name as text.
          jw.property("" + n.mField.getMFieldID());
        }
      }
    }
  }

  /**
   * Nothing needs closing after a node's children, so this is left empty.
   */
  public void visitAfterChildren(FieldGraph.Node node)
  {
  }
}
