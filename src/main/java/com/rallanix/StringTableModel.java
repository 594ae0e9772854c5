package com.rallanix;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class StringTableModel extends AbstractTableModel implements Serializable
{

    protected int colCount = 0;

    /**
     * The data to be displayed by this model, one <code>Vector</code> per row.
     */
    protected Vector dataVector = new Vector();

    /**
     * Boolean vectors indicating whether the cells are editable.
     */
    protected Vector editableVector = new Vector();

    protected Vector headerVector = new Vector();

    /** Indicates the table model is editable. */

    protected boolean editable = false;

   /**
     * Returns the number of rows in this data table.
     * @return the number of rows in the model
     * @see #getColumnCount
     */
    public synchronized int getRowCount()
    {
        return dataVector.size();
    }

    /**
     * Returns the number of columns in this data table.
     * @return the number of columns in the model
     * @see #getRowCount
     */
    public synchronized int getColumnCount()
    {
        return colCount;
    }

    /**
     * Returns the column name.
     *
     * @return the header text stored for this column
     */
    public synchronized String getColumnName(int column)
    {
          return (String)headerVector.elementAt(column);
    }

    /**
     * Gets the <code>class</code> of the elements in this column.
     *
     * @return <code>String</code>, for every column.
     */

     static Class stringClass;
     public synchronized Class  getColumnClass(int columnIndex)
     {
          return stringClass == null ? stringClass = classForName("java.lang.String") : stringClass;
     }
   
    /**
     * Returns an attribute value for the cell at <I>column</I>
     * and <I>row</I>.
     * @param   row         the row whose value is to be looked up
     * @param   column      the column whose value is to be looked up
     * @return  the value Object at the specified cell
     */
    public synchronized Object getValueAt(int row, int column)
    {
        Vector rowVector = (Vector)dataVector.elementAt(row);
        return (String)rowVector.elementAt(column);
    }

    /**
     * Sets the object value for the cell at <code>column</code> and
     * <code>row</code>.  <code>aValue</code> is the new value.  The cell is
     * marked editable. This method will generate a <code>tableChanged</code>
     * notification.
     * @param   aValue          the new value; this can be null
     * @param   row             the row whose value is to be changed
     * @param   column          the column whose value is to be changed
     * @exception ArrayIndexOutOfBoundsException if an invalid row or
     *              column was given
     */
    public synchronized void setValueAt(Object aValue, int row, int column)
    {
        Vector rowVector = (Vector)dataVector.elementAt(row);
        rowVector.setElementAt(aValue, column);
        ((Vector)editableVector.elementAt(row)).setElementAt(Boolean.TRUE, column);
        fireTableCellUpdated(row, column);
    }

    /**
     * Sets the cell editable state for the cell at <code>row</code> and
     * <code>column</code>.  <code>cellEditable</code> determines whether the cell is
     * editable.
     * @param   row             the row whose value is to be changed
     * @param   column          the column whose value is to be changed
     * @param   cellEditable    a boolean value. if true, the cell is editable
     */
    public synchronized void setCellEditable(int row, int column, boolean cellEditable)
    {
        ((Vector)editableVector.elementAt(row)).setElementAt(new Boolean(cellEditable), column);
    }
    /**
     * Returns the editable state stored for the cell.
     *
     * @param   row             the row whose value is to be looked up
     * @param   column          the column whose value is to be looked up
     * @return  true if the cell is editable
     * @see #setCellEditable
     */
    public synchronized boolean isCellEditable(int row, int column)
    {
        return ((Boolean)((Vector)editableVector.elementAt(row)).elementAt(column)).booleanValue();
    }

     public synchronized String[] getItems()
     {
          return getItems(',');
     }

     public synchronized String[] getItems(char delim)
     {
          int numRows = dataVector.size();
          String[] items = new String[numRows];
          for(int i=0; i<numRows; i++)
          {
               StringBuffer sb = new StringBuffer();
               for(int j=0; j<colCount; j++)
               {
                    sb.append(((Vector)dataVector.elementAt(i)).elementAt(j));
                    sb.append(delim);
               }
               // remove last delim
               if(sb.length() > 0)
                    sb.setLength(sb.length()-1);
               items[i] = sb.toString();
          }
          return items;
     }

     public void setItems(String[] items)
     {
          setItems(items, ",");
     }
     
     public synchronized void setItems(String[] items, String delim)
     {
          colCount = 0;
          dataVector.setSize(0);
          editableVector.setSize(0);
          for(int i=0; i<items.length; i++)
               setItemAt(items[i], i, false, delim);

          // Fill in any "holes"
          for(int i=0; i<dataVector.size(); i++)
          {
               int numRowTokens = ((Vector)dataVector.elementAt(i)).size();
               if(numRowTokens < colCount)
               {
                    for(int n=0; n<colCount-numRowTokens; n++)
                    {
                         ((Vector)dataVector.elementAt(i)).addElement("");
                         ((Vector)editableVector.elementAt(i)).addElement(Boolean.TRUE);
                    }
               }
          }
          fireTableStructureChanged();
     }

     public void setItemAt(String item, int row, boolean updateTable)
     {
          setItemAt(item, row, updateTable, ",");
     }

     public synchronized void setItemAt(String item, int row, boolean updateTable, String delim)
     {
          dataVector.insertElementAt(new Vector(), row);
          editableVector.insertElementAt(new Vector(), row);
          StringTokenizer st = new StringTokenizer(item, delim);
          int oldColCount = colCount;
          colCount = Math.max(colCount, st.countTokens());
          while(st.hasMoreTokens())
          {
               String cell = st.nextToken();
               ((Vector)dataVector.elementAt(row)).addElement(cell);
               ((Vector)editableVector.elementAt(row)).addElement(Boolean.TRUE);
               if(((Vector)dataVector.elementAt(row)).size() > headerVector.size())
                    headerVector.addElement(" ");
          }
          padRow(row);
          if(colCount > oldColCount)
               for(int i=0; i<dataVector.size(); i++)
                    padRow(i);
          if(updateTable)
               fireTableDataChanged();
     }

     private void padRow(int i)
     {
          Vector rowData = (Vector)dataVector.elementAt(i);
          while(rowData.size() < colCount)
          {
               rowData.addElement("");
               ((Vector)editableVector.elementAt(i)).addElement(Boolean.TRUE);
          }
     }

     public String getColumnHeaders()
     {
          return getColumnHeaders(',');
     }
     
     public synchronized String getColumnHeaders(char sep)
     {
          StringBuffer sb = new StringBuffer();
          for(int i=0; i<colCount; i++)
          {
               sb.append(headerVector.elementAt(i));
               sb.append(sep);
          }
          // remove the last delim
          if(sb.length() > 0)
               sb.setLength(sb.length()-1);
          return sb.toString();
     }

     public void setColumnHeaders(String headerStr)
     {
          setColumnHeaders(headerStr, ",");
     }

     public synchronized void setColumnHeaders(String headerStr, String delim)
     {
          headerVector = new Vector();
          StringTokenizer st = new StringTokenizer(headerStr, delim);
          int hdrCount = st.countTokens();
          for(int i=0; i<Math.max(hdrCount, colCount); i++)
          {
               if(st.hasMoreTokens())
                    headerVector.addElement(st.nextToken());
               else
                    headerVector.addElement(" "); // empty space
          }
          fireTableStructureChanged();
          fireTableDataChanged();
     }

     public boolean isEditable()
     {
          return editable;
     }

     public void setEditable(boolean e)
     {
          editable = e;
     }


     public String getRow(int row)
     {
          return getRow(row, ',');
     }
     
     public synchronized String getRow(int row, char delim)
     {
          StringBuffer sb = new StringBuffer();
          Enumeration cells = elements(row);
          while(cells.hasMoreElements())
          {
               sb.append((String)cells.nextElement());
               sb.append(delim);
          }
          // remove last delim
          if(sb.length() > 0)
               sb.setLength(sb.length()-1);
          return sb.toString();
     }

     public void addRow(String s)
     {
          insertRowAt(s, dataVector.size());
     }
     
     public synchronized void insertRowAt(String s, int index)
     {
          setItemAt(s, index, false);
          fireTableRowsInserted(index, index);
     }

     public synchronized void removeRow(int index)
     {
          dataVector.removeElementAt(index);
          editableVector.removeElementAt(index);
          fireTableRowsDeleted(index, index);
     }

     public synchronized int getNumRows()
     {
          return dataVector.size();
     }

     public synchronized Object getElementAt(int row, int column)
     {
          return ((Vector)dataVector.elementAt(row)).elementAt(column);
     }

     public synchronized void copyInto(Object[][] dest)
     {
          for(int i=0; i<dest.length; i++)
          {
               for(int j=0; j<dest[i].length; j++)
                    dest[i][j] = elementAt(i, j);
          }
     }
   
     /**
      * Trims the capacity of the given row's vector to its current size.
      */
     public synchronized void trimToSize(int row)
     {
         ((Vector)dataVector.elementAt(row)).trimToSize();
     }
   
     /**
      * Increases the capacity of the given row's vector, if
      * necessary, to ensure that it can hold at least the number of
      * components specified by the minimum capacity argument.
      *
      * @param   minCapacity   the desired minimum capacity.
      */
     public void ensureCapacity(int minCapacity, int row)
     {
         ((Vector)dataVector.elementAt(row)).ensureCapacity(minCapacity);
     }
   
     /**
      * Sets the size of the given row's vector.
      * If the new size is greater than the current size, new <code>null</code>
      * items are added to the end of the row.
      * If the new size is less than the current size, all
      * components at index <code>newSize</code> and greater are discarded.
      *
      * @param   newSize   the new size of the row.
      * @see     java.util.Vector#size()
      */
     public synchronized void setSize(int newSize, int row)
     {
          Vector v = (Vector)dataVector.elementAt(row);
          int oldSize = v.size();
          v.setSize(newSize);
          if(oldSize != newSize)
               fireTableRowsUpdated(row, row);
     }
   
     /**
      * Returns the current capacity of the given row's vector.
      *
      * @return  the current capacity of the row's vector.
      */
     public synchronized int capacity(int row)
     {
         return ((Vector)dataVector.elementAt(row)).capacity();
     }
   
     /**
      * Returns the number of rows.
      *
      * @return  the number of rows in this model.
      */
     public synchronized int size()
     {
          return dataVector.size();
     }

     public synchronized int size(int row)
     {
         return ((Vector)dataVector.elementAt(row)).size();
     }
   
     /**
      * Tests if the given row has no components.
      *
      * @return  <code>true</code> if and only if the row has
      *          no components, that is, its size is zero;
      *          <code>false</code> otherwise.
      **/
     public synchronized boolean isEmpty(int row)
     {
         return ((Vector)dataVector.elementAt(row)).isEmpty();
     }
   
     /**
      * Returns an enumeration of the components of the given row. The
      * elements are enumerated in order of increasing index.
      *
      * @return  an Enumeration of the components of the row.
      */
     public synchronized Enumeration elements(int row)
     {
         return ((Vector)dataVector.elementAt(row)).elements();
     }

     /**
      * Returns <code>true</code> if the given row contains the specified
      * element.
      *
      * @param elem   an element whose presence in the row is to be tested.
      */
     public synchronized boolean rowContains(Object elem, int row)
     {
         return ((Vector)dataVector.elementAt(row)).contains(elem);
     }

    public synchronized boolean columnContains(Object elem, int col)
    {
        int rowCount = size();
        for(int i=0; i<rowCount; i++)
        {
            if( ((Vector)dataVector.elementAt(i)).elementAt(col).equals(elem) )
                return true;
        }
        return false;
    }
   
     /**
      * Searches the given row for the first occurence of the given argument,
      * testing for equality using the <code>equals</code> method.
      *
      * @param   elem   an object.
      * @return  the index of the first occurrence of the argument in the
      *          row; <tt>-1</tt> if the object is not found.
      */
     public synchronized int indexOf(Object elem, int row)
     {
         return ((Vector)dataVector.elementAt(row)).indexOf(elem);
     }
   
     /**
      * Searches the given row for the first occurence of the given argument,
      * starting at <code>index</code>, testing for equality using the
      * <code>equals</code> method.
      *
      * @param   elem    an object.
      * @param   index   the non-negative index to start searching from.
      * @return  the index of the first occurrence of the argument in
      *          the row at position <code>index</code> or later;
      *          <tt>-1</tt> if the object is not found.
      */
     public synchronized int indexOf(Object elem, int row, int index)
     {
         return ((Vector)dataVector.elementAt(row)).indexOf(elem, index);
     }
   
     /**
      * Returns the index of the last occurrence of the specified object in
      * the given row.
      *
      * @param   elem   the desired component.
      * @return  the index of the last occurrence of the specified object in
      *          the row; <tt>-1</tt> if the object is not found.
      */
     public synchronized int lastIndexOf(Object elem, int row)
     {
         return ((Vector)dataVector.elementAt(row)).lastIndexOf(elem);
     }
   
     /**
      * Searches the given row backwards for the specified object, starting
      * from the specified index, and returns an index to it.
      *
      * @param elem    the desired component.
      * @param index   the index to start searching from.
      * @return the index of the last occurrence of the specified object in
      *          the row at position <code>index</code> or earlier;
      *          <tt>-1</tt> if the object is not found.
      */
     public synchronized int lastIndexOf(Object elem, int row, int index)
     {
         return ((Vector)dataVector.elementAt(row)).lastIndexOf(elem, index);
     }
   
     /**
      * Returns the component at the specified index of the given row.
      *
      * @param      index   an index into the row.
      * @return     the component at the specified index.
      * @exception  ArrayIndexOutOfBoundsException  if an invalid index was given.
      */
     public synchronized Object elementAt(int row, int index)
     {
         return ((Vector)dataVector.elementAt(row)).elementAt(index);
     }
   
     /**
      * Returns the first component (the item at index <tt>0</tt>) of
      * the given row.
      *
      * @return     the first component of the row.
      * @exception  NoSuchElementException  if the row has no components.
      */
     public synchronized Object firstElement(int row)
     {
         return ((Vector)dataVector.elementAt(row)).firstElement();
     }
   
     /**
      * Returns the last component of the given row.
      *
      * @return  the last component of the row.
      * @exception  NoSuchElementException  if the row is empty.
      */
     public synchronized Object lastElement(int row)
     {
         return ((Vector)dataVector.elementAt(row)).lastElement();
     }
   
     /**
      * Sets the component at the specified <code>index</code> of the given
      * row to be the specified object. The previous component at that
      * position is discarded.
      *
      * @param   obj     what the component is to be set to.
      * @param   index   the specified index.
      * @exception  ArrayIndexOutOfBoundsException  if the index was invalid.
      */
     public synchronized void setElementAt(Object obj, int row, int index)
     {
         ((Vector)dataVector.elementAt(row)).setElementAt(obj, index);
         fireTableRowsUpdated(row, row);
     }
   
     /**
      * Deletes the component at the specified index of the given row.
      * Each component with a greater index is shifted downward by one.
      *
      * @param  index   the index of the object to remove.
      * @exception  ArrayIndexOutOfBoundsException  if the index was invalid.
      */
     public synchronized void removeElementAt(int row, int index)
     {
         ((Vector)dataVector.elementAt(row)).removeElementAt(index);
         fireTableRowsUpdated(row, row);
     }
   
     /**
      * Inserts the specified object as a component in the given row at the
      * specified <code>index</code>.
      *
      * @param   obj     the component to insert.
      * @param   index   where to insert the new component.
      * @exception  ArrayIndexOutOfBoundsException  if the index was invalid.
      */
     public synchronized void insertElementAt(Object obj, int row, int index)
     {
         ((Vector)dataVector.elementAt(row)).insertElementAt(obj, index);
         fireTableRowsUpdated(row, row);
     }
   
     /**
      * Adds the specified component to the end of the given row.
      * @param   obj   the component to be added.
      */
     public synchronized void addElement(Object obj, int row)
     {
         ((Vector)dataVector.elementAt(row)).addElement(obj);
         fireTableRowsUpdated(row, row);
     }

     /**
      * Removes the first occurrence of the argument from the given row.
      *
      * @param   obj   the component to be removed.
      * @return  <code>true</code> if the argument was a component of the
      *          row; <code>false</code> otherwise.
      */
     public synchronized boolean removeElement(Object obj, int row)
     {
         boolean removed = ((Vector)dataVector.elementAt(row)).removeElement(obj);
         if(removed)
             fireTableRowsUpdated(row, row);
         return removed;
     }
   
     /**
      * Removes all components from the given row.
      */
     public synchronized void removeAllElements(int row)
     {
         ((Vector)dataVector.elementAt(row)).removeAllElements();
         // Let the views know that the data has changed.
         fireTableRowsUpdated(row, row);
     }


     static Class classForName(String typeString)
     {
          try
          {
               return Class.forName(typeString);
          } 
          catch(ClassNotFoundException fnf)
          {
               throw new NoClassDefFoundError(fnf.getMessage());
          }
     }
}
