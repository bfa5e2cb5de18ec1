//-----------------------------------------------------------------------------

class VelocityData
{
	private int vm_nLargestVelocity;
	private int vm_n2ndVelocity;
	private int vm_nTotalNotes;
	private byte final_VelocityError = (byte)-1;
	private boolean vm_bCrescendo = true;
	private int vm_Velocity[];

//-----------------------------------------------------------------------------

	public void CalculateVelocity()
	{
		// First, initialize all velocities to the error velocity.
		int i = -1;
		// SetTotalNotes must run first to size the array.
		for(i=0; i<vm_nTotalNotes; i++)
			vm_Velocity[i] = final_VelocityError;

		// Then, assign new array elements to the two given velocities
		if(vm_bCrescendo)
		{
			// Crescendo puts the two given velocities at the end, largest last; otherwise they go
			// at the start, largest first.
			if(vm_nTotalNotes > 0)
				vm_Velocity[vm_nTotalNotes-1] = vm_nLargestVelocity;
			if(vm_nTotalNotes > 1)
				vm_Velocity[vm_nTotalNotes-2] = vm_n2ndVelocity;
		}
		else
		{
			if(vm_nTotalNotes > 0)
				vm_Velocity[0] = vm_nLargestVelocity;
			if(vm_nTotalNotes > 1)
				vm_Velocity[1] = vm_n2ndVelocity;
		}

		// For any number of notes <= 2, this process will be it!
		// If three or more notes, we need to curve the values.
	// Use off-diagonal hyperbola line function y = x / (x+a) (offset curve)
	// where shift = x / (x+1), so y = (x/(x+1)) + ((x/(x+1)) - 1).
		double dXTwo = (double)vm_nLargestVelocity/(double)(vm_n2ndVelocity);
		double dIncr = dXTwo -1;
		double dXNext = dXTwo + dIncr;
		double dYNext = 0.0;

		// Now, call the hyperbola function here to insert the curved values
		// Find the function, which is a translated version of y=-1/x.
		// Enter the line formula in terms of a translated "X" value
		// y' = x/(x+a) + (x/(x+a)) - 1; // Just a function of X now
		// The actual value found on the graph is: y + yCoeff, where yCoeff
		// is the largest velocity value coefficient
		int nVelIndex = -1;
		for(i = 2; i<vm_nTotalNotes; i++)
		{
			dYNext = ((double)vm_nLargestVelocity)/dXNext;
			// A velocity never goes below 1.
			if(dYNext < 1)
				dYNext = 1;
			if(vm_bCrescendo)
				nVelIndex = vm_nTotalNotes-i-1;
			else
				nVelIndex = i;

			vm_Velocity[nVelIndex] = Round(dYNext);
			dXNext+=dIncr;
		}
	} // end of CalculateVelocity()

//-----------------------------------------------------------------------------

	public int Get2ndVelocity()
		{	return(vm_n2ndVelocity);	}

//-----------------------------------------------------------------------------

	public boolean GetCrescendo()
		{	return(vm_bCrescendo);	}

//-----------------------------------------------------------------------------

	public int GetLargestVelocity()
		{	return(vm_nLargestVelocity);	}

//-----------------------------------------------------------------------------

	public byte GetVelocity(int nIndex)
	{
		// An out-of-range index returns the error velocity, -1.
		byte byReturn = final_VelocityError;
		if((nIndex < vm_nTotalNotes) && (nIndex > -1))
			byReturn = (byte)vm_Velocity[nIndex];
		return(byReturn);
	} // end of GetVelocity

//-----------------------------------------------------------------------------

	private int Round(double d)
	{
		int nReturn = -1;
		// Non-negative halves round up: 2.5 gives 3.
		int nTemp = (int)d;
		double dTemp = d - nTemp;
		nReturn = nTemp;
		if(dTemp >= .5)
			nReturn += 1;

		return(nReturn);
	} // end of Round()

//-----------------------------------------------------------------------------

	public void Set2ndVelocity(int nVel)
		{	vm_n2ndVelocity = nVel;	}

//-----------------------------------------------------------------------------

	public void SetCrescendo(boolean bCrescendo)
		{	vm_bCrescendo = bCrescendo;	}

//-----------------------------------------------------------------------------

	public void SetLargestVelocity(int nVel)
		{	vm_nLargestVelocity = nVel;	}

//-----------------------------------------------------------------------------

	public void SetTotalNotes(int nTotalNotes)
	{
		// Reallocates and clears the velocities, so CalculateVelocity must follow.
		vm_nTotalNotes = nTotalNotes;
		vm_Velocity = new int[vm_nTotalNotes];
	}

//-----------------------------------------------------------------------------

} // end of VelocityData
